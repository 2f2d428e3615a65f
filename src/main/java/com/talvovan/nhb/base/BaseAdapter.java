/*
 * Shows a list of items as RecyclerView rows that all use one layout. onCreateViewHolder inflates
 * a row and hooks a click listener to it. onBindViewHolder hands each position's item to the
 * subclass's onBind, and taps go to the optional AdapterListener. Binding, clicks and the two
 * data-changing methods all use the same list reference.
 */
package com.talvovan.nhb.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * List adapter over one row layout: subclasses fill a row in onBind; a tap on a row goes to the
 * AdapterListener with its position and item.
 */
public abstract class BaseAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    protected Context context;
    protected List<T> list;
    protected LayoutInflater inflater;
    /**
     * May be null, and then taps on rows are ignored.
     */
    protected AdapterListener<T> adapterListener;
    private int layoutId;

    public BaseAdapter(@NonNull Context context, @NonNull List<T> list, int layoutId) {
        this(context, list, layoutId, null);
    }

    public BaseAdapter(@NonNull Context context, @NonNull List<T> list, int layoutId, AdapterListener<T> adapterListener) {
        this.context = context;
        this.list = list;
        this.layoutId = layoutId;
        this.adapterListener = adapterListener;
        inflater = LayoutInflater.from(context);
        // Runs last, so context, list, inflater and listener are already set. Fields a subclass
        // initialises in their declarations are not yet assigned at this point.
        onCreate();
    }

    /**
     * Runs at the end of the constructor, once the list is set.
     */
    protected void onCreate() {
    }

    /**
     * Keeps the caller's list reference, not a copy. Passing null makes getItemCount return 0.
     */
    public void setAllData(List<T> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Appends to the current list, which must be non-null and allow addAll. Every row is redrawn,
     * not only the new ones.
     */
    public void addAllData(List<T> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The parent is passed so the row's layout params resolve against it; the RecyclerView
        // attaches the row itself.
        BaseViewHolder holder = new BaseViewHolder(inflater.inflate(layoutId, parent, false), context);
        holder.itemView.setOnClickListener(v -> {
            // The position is read at tap time, so a row that has moved since it was bound still
            // reports its current item. A tap while the holder has no position (NO_POSITION) is
            // skipped.
            int position = holder.getAdapterPosition();
            if (adapterListener != null && position != RecyclerView.NO_POSITION) {
                adapterListener.onItemClick(position, v, list.get(position));
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        onBind(position, holder, list.get(position));
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public abstract void onBind(int position, BaseViewHolder holder, T data);

    public interface AdapterListener<T> {
        void onItemClick(int position, View view, T data);
    }
}
