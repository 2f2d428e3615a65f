/*
 * Farm grid over LocalFarm items that draws the last item as the add tile and loads a server photo
 * for every other item. It never appends a placeholder itself, so the caller's list must already
 * end with the item meant to become the add tile.
 */
package com.talvovan.nhb.view.adapter;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.talvovan.nhb.R;
import com.talvovan.nhb.base.BaseAdapter;
import com.talvovan.nhb.base.BaseViewHolder;
import com.talvovan.nhb.bean.LocalFarm;
import com.talvovan.nhb.http.BaseRetrofit;
import com.talvovan.nhb.util.Utils;

import java.util.List;

public class NewFarmAdapter extends BaseAdapter<LocalFarm> {

    public NewFarmAdapter(@NonNull Context context, @NonNull List list, AdapterListener<LocalFarm> adapterListener) {
        super(context, list, R.layout.item_farm_layout, adapterListener);
    }

    @Override
    public void onBind(int position, BaseViewHolder holder, LocalFarm farm) {
        ImageView iv = (ImageView) holder.getView(R.id.iv);
        // The name is set before the branch, so the last item's name also shows under the add
        // icon.
        holder.setText(R.id.tv, farm.getName());
        if (position == list.size() - 1) {
            iv.setImageResource(R.drawable.img_big_add);
            iv.setScaleType(ImageView.ScaleType.CENTER);
        } else {
            // The scale type is set in both branches because holders are recycled between the add
            // tile and photo tiles.
            iv.setScaleType(ImageView.ScaleType.FIT_XY);
            String url = BaseRetrofit.getBaseUrl() + "file/download/image.do?fileId=" + farm.getPhoto();
            Utils.displayImage(url, iv);
        }
    }
}
