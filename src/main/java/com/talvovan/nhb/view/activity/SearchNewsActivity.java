/*
 * Searches news by keyword and shows the results as a paged pull-to-refresh list. A click on
 * search stores the trimmed keyword and starts a refresh. requestData then asks the presenter for
 * the current page with that keyword, and updateNews hands each answer to responseData. The
 * adapter built in initAdapter opens WebViewActivity with the tapped NewsBean.
 */
package com.talvovan.nhb.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.DividerItemDecoration;

import butterknife.Bind;
import butterknife.OnClick;

import com.talvovan.nhb.R;
import com.talvovan.nhb.base.BaseAdapter;
import com.talvovan.nhb.bean.NewsBean;
import com.talvovan.nhb.bean.params.NewsListParams;
import com.talvovan.nhb.constant.Constant;
import com.talvovan.nhb.mvp.base.BaseListMvpActivity;
import com.talvovan.nhb.mvp.contract.SearchNewsContract;
import com.talvovan.nhb.mvp.presenter.SearchNewsPresenter;
import com.talvovan.nhb.view.adapter.NewsAdapter;
import com.talvovan.nhb.widget.pullToRefresh.PullToRefreshListView;

import java.util.List;

/**
 * Searches news by a keyword and lists the results page by page; a result opens WebViewActivity.
 */
public class SearchNewsActivity extends BaseListMvpActivity<SearchNewsContract.View, SearchNewsContract.Presenter> implements SearchNewsContract.View {

    @Bind(R.id.et_search)
    EditText etSearch;
    @Bind(R.id.rv)
    PullToRefreshListView rv;

    private NewsAdapter mAdapter;
    /**
     * The keyword of the last search, kept so later pages ask for the same one.
     */
    private String mKeyword;

    @Override
    protected SearchNewsContract.Presenter createPresenter() {
        return new SearchNewsPresenter();
    }

    @Override
    protected int attachLayout() {
        return R.layout.activity_search_news;
    }

    @Override
    protected void initView() {
        // The parent's initView runs first, before the title is set.
        super.initView();
        initTitle(R.string.search_news);
    }

    @OnClick(R.id.tv_search)
    public void onClick(View view) {
        // The keyword must be stored before the refresh starts, because requestData reads mKeyword
        // and not the field. Later pages then keep the searched word even if the text is edited.
        mKeyword = etSearch.getText().toString().trim();
        rv.setRefreshing();
    }

    @Override
    public void requestData() {
        NewsListParams params = new NewsListParams();
        params.setKeyword(mKeyword);
        // The page number and page size come from the list base class.
        params.setPageNum(mPageNum);
        params.setPageSize(mPageSize);
        // The list shows its own loading state, so no progress dialog.
        mPresenter.search(params, false);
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
    public void initAdapter(List list) {
        DividerItemDecoration divider = new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL);
        // Rows are separated by the shape_line drawable instead of the default divider.
        divider.setDrawable(getResources().getDrawable(R.drawable.shape_line));
        rv.addItemDecoration(divider);
        // The tapped NewsBean goes under IntentKey.NEWS, the key WebViewActivity reads to show the
        // page or its HTML content.
        mAdapter = new NewsAdapter(mContext, list, (BaseAdapter.AdapterListener<NewsBean>) (position, view, newsBean) -> {
            Bundle bundle = new Bundle();
            bundle.putParcelable(Constant.IntentKey.NEWS, newsBean);
            startActivity(WebViewActivity.class, bundle);
        }, false);
        rv.setAdapter(mAdapter);
    }

    @Override
    public void updateNews(List<NewsBean> beans) {
        // Both the first page and later pages arrive here; responseData decides how to merge them
        // into the list.
        responseData(beans);
    }
}
