/*
 * Selectable list of organisation entries that shows each alias. A tap marks its row with a check
 * image and reports the tap to the listener. The chosen row is tracked in mSelectPosition, where
 * -1 means none, and setAllData clears it whenever the data is replaced.
 */
package com.talvovan.nhb.view.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.talvovan.nhb.R;
import com.talvovan.nhb.base.BaseAdapter;
import com.talvovan.nhb.base.BaseViewHolder;
import com.talvovan.nhb.bean.OrgStructureBean;

import java.util.List;

public class ChooseAddressAdapter extends BaseAdapter<OrgStructureBean> {
    /**
     * -1 matches no adapter position, so no row shows the marker until something is tapped.
     */
    private int mSelectPosition = -1;

    public ChooseAddressAdapter(@NonNull Context context, @NonNull List list, AdapterListener<OrgStructureBean> adapterListener) {
        super(context, list, R.layout.item_choose_address_layout, adapterListener);
    }

    public void clearSelect() {
        this.mSelectPosition = -1;
    }

    @Override
    public void setAllData(List<OrgStructureBean> list) {
        clearSelect();
        super.setAllData(list);
    }

    @Override
    public void onBind(int position, BaseViewHolder holder, OrgStructureBean bean) {
        holder.setText(R.id.tv_address, bean.getAlias());
        ImageView iv = (ImageView) holder.getView(R.id.iv);
        iv.setVisibility(mSelectPosition == holder.getAdapterPosition() ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(v -> {
            // Only a new selection triggers a full redraw; a repeat tap on the selected row skips
            // it but still reaches the listener below.
            if (mSelectPosition != holder.getAdapterPosition()) {
                mSelectPosition = holder.getAdapterPosition();
                notifyDataSetChanged();
            }
            // position is the value captured at bind time, while the selection itself uses the
            // holder's live adapter position.
            adapterListener.onItemClick(position, v, bean);
        });
    }
}
