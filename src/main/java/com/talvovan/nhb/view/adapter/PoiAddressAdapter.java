/*
 * Lists map search results with name, distance and address, and lets the user pick one. The pick
 * is marked by a check image and read back with getSelectPoiInfo. Selection starts on the first
 * item and returns to it whenever setAllData loads new results.
 */
package com.talvovan.nhb.view.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.baidu.mapapi.search.core.PoiInfo;
import com.talvovan.nhb.R;
import com.talvovan.nhb.base.BaseAdapter;
import com.talvovan.nhb.base.BaseViewHolder;
import com.talvovan.nhb.util.Utils;

import java.util.List;

public class PoiAddressAdapter extends BaseAdapter<PoiInfo> {
    /**
     * Starting at 0 makes the first result count as selected before any tap.
     */
    private int mSelectPosition = 0;

    public PoiAddressAdapter(@NonNull Context context, @NonNull List list) {
        super(context, list, R.layout.item_poi_address_layout);
    }

    public PoiInfo getSelectPoiInfo() {
        // An empty list yields null; otherwise mSelectPosition indexes the list directly.
        if (Utils.isEmpty(this.list)) return null;
        return this.list.get(mSelectPosition);
    }

    @Override
    public void setAllData(List<PoiInfo> list) {
        this.mSelectPosition = 0;
        super.setAllData(list);
    }

    @Override
    public void onBind(int position, BaseViewHolder holder, PoiInfo poiInfo) {
        holder.setText(R.id.tv_address, poiInfo.getName());
        // A distance of 0 shows only the address; otherwise e.g. 120 gives "120m内  |  " before the
        // address.
        if (poiInfo.getDistance() == 0) {
            holder.setText(R.id.tv_detail, poiInfo.getAddress());
        } else {
            holder.setText(R.id.tv_detail, poiInfo.getDistance() + "m内  |  " + poiInfo.getAddress());
        }

        ImageView iv = (ImageView) holder.getView(R.id.iv);
        iv.setVisibility(mSelectPosition == holder.getAdapterPosition() ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(v -> {
            // A tap only moves the selection and redraws; no listener is called, since none is
            // passed to the base adapter.
            if (mSelectPosition != holder.getAdapterPosition()) {
                mSelectPosition = holder.getAdapterPosition();
                notifyDataSetChanged();
            }
        });
    }
}
