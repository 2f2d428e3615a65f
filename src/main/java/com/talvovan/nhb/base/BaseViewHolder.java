/*
 * Holds one row view of BaseAdapter, with helpers that look up a child by id and set its text,
 * image or visibility.
 */
package com.talvovan.nhb.base;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Row holder of BaseAdapter with helpers that find a child view by id and set it.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(@NonNull View itemView, Context context) {
        super(itemView);
    }

    /**
     * Searches the row's view tree on every call; nothing is cached.
     */
    public View getView(int viewId) {
        return itemView.findViewById(viewId);
    }

    /**
     * The id must name a TextView in this row. Another view type throws ClassCastException; a
     * missing id throws NullPointerException.
     */
    public void setText(int viewId, CharSequence text) {
        ((TextView) getView(viewId)).setText(text);
    }

    public void setImageRes(int viewId, int resId) {
        ((ImageView) getView(viewId)).setImageResource(resId);
    }

    public void setVisibility(int viewId, int visibility) {
        getView(viewId).setVisibility(visibility);
    }
}
