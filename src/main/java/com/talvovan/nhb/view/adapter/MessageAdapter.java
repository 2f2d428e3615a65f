/*
 * Fills message rows with the sender name, send date and content, all as the bean supplies them.
 */
package com.talvovan.nhb.view.adapter;

import android.content.Context;

import androidx.annotation.NonNull;

import com.talvovan.nhb.R;
import com.talvovan.nhb.base.BaseAdapter;
import com.talvovan.nhb.base.BaseViewHolder;
import com.talvovan.nhb.bean.MessageBean;

import java.util.List;

public class MessageAdapter extends BaseAdapter<MessageBean> {

    /**
     * The raw List type accepts any list; its items are read as MessageBean only when a row is
     * bound.
     */
    public MessageAdapter(@NonNull Context context, @NonNull List list, AdapterListener adapterListener) {
        super(context, list, R.layout.item_message_layout, adapterListener);
    }

    @Override
    public void onBind(int position, BaseViewHolder holder, MessageBean messageBean) {
        holder.setText(R.id.tv_announcer, messageBean.getSenderName());
        holder.setText(R.id.tv_time, messageBean.getSendDate());
        holder.setText(R.id.tv_content, messageBean.getMessageContent());
    }
}
