/*
 * A FrameLayout that inflates a SwipeToLoadLayout wrapping a RecyclerView and exposes both through
 * one facade. Callers set the adapter, layout manager, dividers and refresh or load-more listeners
 * here, and end the refreshing or loading-more state when their data arrives. The list gets a
 * vertical LinearLayoutManager by default, which setLayoutManager replaces.
 */
package com.talvovan.nhb.widget.pullToRefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.talvovan.nhb.R;

public class PullToRefreshListView extends FrameLayout{
    private SwipeToLoadLayout swipeToLoadLayout;
    private RecyclerView swipe_target;
    private Context mContext;

    public PullToRefreshListView(@NonNull Context context) {
        this(context,null);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public PullToRefreshListView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    private void init(){
        // Passing this as root attaches the inflated layout as this view's child, so lookups from
        // the returned view reach its children.
        View view = LayoutInflater.from(mContext).inflate(R.layout.widget_list,this);
        swipeToLoadLayout = view.findViewById(R.id.swipeToLoad);
        swipe_target = swipeToLoadLayout.findViewById(R.id.swipe_target);
        // Duration in milliseconds of the scroll back to rest after a refresh ends.
        swipeToLoadLayout.setRefreshCompleteToDefaultScrollingDuration(300);
        swipe_target.setLayoutManager(new LinearLayoutManager(mContext));
    }


    public void setRefreshing(){
        // The list is moved to its first item before the refresh state starts, so a refresh
        // started in code begins from the top.
        swipe_target.scrollToPosition(0);
        swipeToLoadLayout.setRefreshing(true);
    }

    public void setAdapter(RecyclerView.Adapter adapter){
        swipe_target.setAdapter(adapter);
    }

    public void setOnRefreshListener(OnRefreshListener listener){
        swipeToLoadLayout.setOnRefreshListener(listener);
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener){
        swipeToLoadLayout.setOnLoadMoreListener(listener);
    }

    public void close(){
        // Ends both states, whichever of them is active.
        swipeToLoadLayout.setLoadingMore(false);
        swipeToLoadLayout.setRefreshing(false);
    }

    public void closeLoadingMore(){
        swipeToLoadLayout.setLoadingMore(false);
    }

    public void closeRefreshing(){
        swipeToLoadLayout.setRefreshing(false);
    }

    public boolean isRefreshing(){
       // Reports the SwipeToLoadLayout's own refreshing state, including one started through
       // setRefreshing.
       return swipeToLoadLayout.isRefreshing();
    }

    public void setLoadMoreEnabled(boolean enabled) {
        swipeToLoadLayout.setLoadMoreEnabled(enabled);
    }

    public void addItemDecoration(RecyclerView.ItemDecoration divider) {
        swipe_target.addItemDecoration(divider);
    }

    public void setLayoutManager(@Nullable RecyclerView.LayoutManager layout){
        swipe_target.setLayoutManager(layout);
    }

}
