/*
 * Message list screen that shows paged messages in a pull-to-refresh list. initView sets the title
 * and puts the list into its refreshing state. requestData sends the inherited page number and
 * size to the presenter, and results come back through updateMessages to the inherited
 * responseData. getRecyclerView and getAdapter hand the list view and adapter to the base list
 * activity.
 */
package com.talvovan.nhb.view.activity;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.Bind;

import com.talvovan.nhb.R;
import com.talvovan.nhb.base.BaseAdapter;
import com.talvovan.nhb.bean.MessageBean;
import com.talvovan.nhb.bean.params.ListParams;
import com.talvovan.nhb.mvp.base.BaseListMvpActivity;
import com.talvovan.nhb.mvp.contract.MessageContract;
import com.talvovan.nhb.mvp.presenter.MessagePresenter;
import com.talvovan.nhb.view.adapter.MessageAdapter;
import com.talvovan.nhb.widget.pullToRefresh.PullToRefreshListView;

import java.util.List;

/**
 * <p>
 * 功能：消息列表
 */

public class MessageActivity extends BaseListMvpActivity<MessageContract.View, MessageContract.Presenter> implements MessageContract.View {

    @Bind(R.id.rv)
    PullToRefreshListView rv;

    /**
     * Null until initAdapter runs, so getAdapter returns null before then.
     */
    private MessageAdapter mAdapter;

    @Override
    protected MessageContract.Presenter createPresenter() {
        return new MessagePresenter();
    }

    @Override
    protected int attachLayout() {
        return R.layout.activity_message;
    }

    @Override
    protected void initView() {
        super.initView();
        initTitle(R.string.message);
        rv.setRefreshing();
    }

    @Override
    public void requestData() {
        mPresenter.getMessageList(createParams());
    }

    @Override
    public PullToRefreshListView getRecyclerView() {
        return rv;
    }

    @Override
    public BaseAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void initAdapter(List mDataList) {
        // A vertical divider drawn with the spacing shape drawable goes between list items.
        DividerItemDecoration divider = new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL);
        divider.setDrawable(getResources().getDrawable(R.drawable.shape_divider_space));
        rv.addItemDecoration(divider);
        rv.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new MessageAdapter(mContext, mDataList, (BaseAdapter.AdapterListener<MessageBean>) (position, view, entity) -> {
            entity.getStatus();

        });
        rv.setAdapter(mAdapter);
    }

    @Override
    public void updateMessages(List<MessageBean> mList) {
        responseData(mList);
    }

    /**
     * A fresh ListParams per request, so each call carries the current mPageNum and mPageSize
     * values.
     */
    private ListParams createParams() {
        ListParams params = new ListParams();
        params.setPageNum(mPageNum);
        params.setPageSize(mPageSize);
        return params;
    }
}
