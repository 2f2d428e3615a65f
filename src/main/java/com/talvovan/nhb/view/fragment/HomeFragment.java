/*
 * Shows a news list split into category tabs. The presenter's categories each become a tab that
 * carries its bean as a tag. Selecting a tab records that category id and starts a refresh on the
 * list. requestData builds paging parameters from that id and the base class's page fields and
 * asks the presenter for news, and the answer comes back through updateNews into the base list
 * handling. Tapping the search box opens the search screen, and tapping a news item opens it in a
 * web view.
 */
package com.talvovan.nhb.view.fragment;

import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.DividerItemDecoration;

import butterknife.Bind;

import com.google.android.material.tabs.TabLayout;
import com.talvovan.nhb.R;
import com.talvovan.nhb.base.BaseAdapter;
import com.talvovan.nhb.bean.AccountBean;
import com.talvovan.nhb.bean.NewsBean;
import com.talvovan.nhb.bean.params.NewsListParams;
import com.talvovan.nhb.constant.Constant;
import com.talvovan.nhb.mvp.base.BaseListMvpFragment;
import com.talvovan.nhb.mvp.contract.HomeContract;
import com.talvovan.nhb.mvp.presenter.HomePresenter;
import com.talvovan.nhb.util.LogUtils;
import com.talvovan.nhb.view.activity.SearchNewsActivity;
import com.talvovan.nhb.view.activity.WebViewActivity;
import com.talvovan.nhb.view.adapter.NewsAdapter;
import com.talvovan.nhb.widget.pullToRefresh.PullToRefreshListView;

import java.util.List;

public class HomeFragment extends BaseListMvpFragment<HomeContract.View, HomeContract.Presenter> implements HomeContract.View {

    @Bind(R.id.et_search)
    EditText etSearch;

    @Bind(R.id.layout_tab)
    TabLayout layoutTab;

    @Bind(R.id.rv)
    PullToRefreshListView rv;

    private int mNewsClassId;
    private NewsAdapter mNewsAdapter;

    @Override
    protected HomeContract.Presenter createPresenter() {
        return new HomePresenter();
    }

    @Override
    protected int attachLayout() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initData() {
        super.initData();
        // The tab listener must be registered before the tab data is requested. TabLayout selects
        // the first tab added to an empty layout, and that selection fires onTabSelected, which
        // sets mNewsClassId and triggers the first load.
        initEvent();
        mPresenter.initTabData();
    }

    private void initEvent() {
        etSearch.setOnClickListener(v -> startActivity(new Intent(mContext, SearchNewsActivity.class)));
        layoutTab.addOnTabSelectedListener(new TabLayout.BaseOnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                AccountBean.NewsClassBean newsClassBean = (AccountBean.NewsClassBean) tab.getTag();

                // A tab without a category tag is ignored, so the current class id and the list
                // stay unchanged.
                if (newsClassBean != null) {
                    mNewsClassId = newsClassBean.getId();
                    rv.setRefreshing();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                LogUtils.d(tab.getText().toString());
            }
        });
    }

    @Override
    public void initTabData(List<AccountBean.NewsClassBean> newsClassBeans) {

        for (AccountBean.NewsClassBean newsClassBean : newsClassBeans) {
            TabLayout.Tab tab = layoutTab.newTab();
            tab.setText(newsClassBean.getName());
            tab.setTag(newsClassBean);
            layoutTab.addTab(tab);
        }

    }

    @Override
    public void updateNews(List<NewsBean> newsBeans) {
        responseData(newsBeans);
    }

    @Override
    public void requestData() {
        mPresenter.updateNews(createParams());
    }

    @Override
    public PullToRefreshListView getRecyclerView() {
        return rv;
    }

    @Override
    public BaseAdapter getAdapter() {
        return mNewsAdapter;
    }

    @Override
    public void initAdapter(List list) {

        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(getActivity().getResources().getDrawable(R.drawable.shape_line));

        rv.addItemDecoration(dividerItemDecoration);

        // The item listener gets the bean untyped, so it is cast to NewsBean before it goes into
        // the intent for WebViewActivity.
        mNewsAdapter = new NewsAdapter(mContext, list, (position, view, newsBean) -> {
            Intent intent = new Intent(mContext, WebViewActivity.class);
            intent.putExtra(Constant.IntentKey.NEWS, (NewsBean) newsBean);
            startActivity(intent);
        }, true);

        rv.setAdapter(mNewsAdapter);
    }

    /**
     * Page number and size come from the base list class, so this one method serves both the first
     * load and later pages. The class id is whichever tab was selected last, or 0 before any tab
     * is selected.
     */
    private NewsListParams createParams() {
        NewsListParams params = new NewsListParams();
        params.setClassId(mNewsClassId);
        params.setPageNum(mPageNum);
        params.setPageSize(mPageSize);
        return params;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // initAdapter may not have run yet when visibility changes, and then there is no banner to
        // start or stop.
        if (mNewsAdapter == null) {
            return;
        }

        if (hidden) {
            mNewsAdapter.stopBanner();
        } else {
            mNewsAdapter.startBanner();
        }
    }
}
