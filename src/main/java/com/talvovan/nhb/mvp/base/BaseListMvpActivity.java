package com.talvovan.nhb.mvp.base;

import com.talvovan.nhb.base.BaseAdapter;
import com.talvovan.nhb.http.HttpHelper;
import com.talvovan.nhb.widget.pullToRefresh.OnRefreshAndMoreListener;
import com.talvovan.nhb.widget.pullToRefresh.PullToRefreshListView;

import java.util.List;

/**
 * Screen with a paged pull-to-refresh list: a refresh asks for page 1, loading more for the next
 * page; responseData puts the answer into the adapter and ends the loading.
 */
public abstract class BaseListMvpActivity<V extends BaseContract.IView, P extends BaseContract.IPresenter<V>>
        extends BaseMvpActivity<V, P> implements OnRefreshAndMoreListener {

    protected int mPageNum = 1;
    /**
     * Rows per page, HttpHelper.pageSize unless a subclass changes it.
     */
    protected int mPageSize = HttpHelper.pageSize;

    @Override
    protected void initView() {
        getRecyclerView().setOnRefreshListener(this);
        getRecyclerView().setOnLoadMoreListener(this);
    }

    public abstract void requestData();

    public abstract PullToRefreshListView getRecyclerView();

    public abstract BaseAdapter getAdapter();

    /**
     * Builds the adapter over the first page's list.
     */
    public abstract void initAdapter(List list);

    @Override
    public void onRefresh() {
        mPageNum = 1;
        requestData();
    }

    @Override
    public void onLoadMore() {
        // Raised before the request, so requestData reads the page it is to fetch, e.g. 2 after
        // the first load more.
        mPageNum++;
        requestData();
    }

    /**
     * Page 1 replaces the list (building the adapter the first time), later pages are appended.
     */
    @SuppressWarnings("unchecked")
    public void responseData(List list) {
        // The first answer builds the adapter whatever mPageNum is.
        if (getAdapter() == null) {
            initAdapter(list);
        } else if (mPageNum == 1) {
            getAdapter().setAllData(list);
        } else {
            getAdapter().addAllData(list);
        }
        // Ends the refresh or load-more indicator in every branch, also for an empty list.
        closeLoading();
    }

    public void closeLoading() {
        getRecyclerView().close();
    }
}
