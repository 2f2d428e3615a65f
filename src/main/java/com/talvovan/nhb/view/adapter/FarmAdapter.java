/*
 * Farm grid whose list ends with an empty FarmBean that serves as the "add" tile. onCreate appends
 * that placeholder. addAllData removes it and setAllData clears the list before inserting new
 * farms, and both append it again afterwards, so it stays last. onBind draws the last position as
 * the add icon with a hidden label. Other tiles show the farm photo downloaded from the server by
 * file id, or, when there is no photo, a built-in icon chosen by farm type.
 */
package com.talvovan.nhb.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.talvovan.nhb.R;
import com.talvovan.nhb.base.BaseAdapter;
import com.talvovan.nhb.base.BaseViewHolder;
import com.talvovan.nhb.bean.FarmBean;
import com.talvovan.nhb.constant.Type;
import com.talvovan.nhb.http.BaseRetrofit;
import com.talvovan.nhb.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class FarmAdapter extends BaseAdapter<FarmBean> {

    // Appends the trailing placeholder item used as the "add" button
    @Override
    protected void onCreate() {
        if (list == null) {
            // A missing list is replaced with a new one so the placeholder can still be added.
            list = new ArrayList<>();
        }
        list.add(new FarmBean());
    }

    @Override
    public void addAllData(List<FarmBean> list) {
        // Drops the current placeholder first; otherwise it would end up between the old farms and
        // the new ones. This relies on the list being non-empty, i.e. the placeholder being
        // present.
        this.list.remove(this.list.size() - 1);
        super.addAllData(list);
        onCreate();
    }

    @Override
    public void setAllData(List<FarmBean> list) {
        // Contents are replaced in place rather than by swapping the list, then the placeholder is
        // re-added before one full refresh.
        this.list.clear();
        this.list.addAll(list);
        onCreate();
        notifyDataSetChanged();
    }

    public FarmAdapter(@NonNull Context context, @NonNull List<FarmBean> list,
                       AdapterListener adapterListener) {
        super(context, list, R.layout.item_farm_layout, adapterListener);
    }

    @Override
    public void onBind(int position, BaseViewHolder holder, FarmBean farmBean) {
        ImageView iv = (ImageView) holder.getView(R.id.iv);
        // FIT_XY is reset on every bind because the add tile switches a recycled ImageView to
        // CENTER.
        iv.setScaleType(ImageView.ScaleType.FIT_XY);
        if (position == list.size() - 1) {
            iv.setImageResource(R.drawable.img_big_add);
            iv.setScaleType(ImageView.ScaleType.CENTER);
            // INVISIBLE keeps the label's space, so the add tile stays the same height as the farm
            // tiles.
            holder.setVisibility(R.id.tv, View.INVISIBLE);
            return;
        }
        holder.setVisibility(R.id.tv, View.VISIBLE);
        if (!TextUtils.isEmpty(farmBean.getPhoto())) {
            // The photo id is appended to the image download path on the server base, e.g. photo
            // "42" gives <base>file/download/image.do?fileId=42.
            String url = BaseRetrofit.getBaseUrl() + "file/download/image.do?fileId=" + farmBean.getPhoto();
            Utils.displayImage(url, iv);
        } else {
            // Without a photo, the icon follows the farm type; a type outside these five cases
            // sets no image here.
            switch (farmBean.getType()) {
                case Type.Farm.CUSTOMIZE:
                    holder.setImageRes(R.id.iv, R.drawable.img_place_holder);
                    break;
                case Type.Farm.FISH:
                    holder.setImageRes(R.id.iv, R.drawable.icon_fish_normal);
                    break;
                case Type.Farm.ORCHARD:
                    holder.setImageRes(R.id.iv, R.drawable.icon_orchard_normal);
                    break;
                case Type.Farm.PIG:
                    holder.setImageRes(R.id.iv, R.drawable.icon_pig_normal);
                    break;
                case Type.Farm.CATTLE:
                    holder.setImageRes(R.id.iv, R.drawable.icon_cattle_normal);
                    break;
            }
        }
        holder.setText(R.id.tv, farmBean.getName());
    }
}
