/*
 * Runs a news search through the model and hands the page's list of NewsBean to the view. Failures
 * show a prefixed toast and close the view's loading state.
 */
package com.talvovan.nhb.mvp.presenter;

import com.talvovan.nhb.bean.NewsBean;
import com.talvovan.nhb.bean.PageBean;
import com.talvovan.nhb.bean.params.NewsListParams;
import com.talvovan.nhb.http.OnResultSub;
import com.talvovan.nhb.mvp.base.BasePresenter;
import com.talvovan.nhb.mvp.contract.SearchNewsContract;
import com.talvovan.nhb.mvp.model.SearchNewsModel;

public class SearchNewsPresenter extends BasePresenter<SearchNewsContract.Model, SearchNewsContract.View> implements SearchNewsContract.Presenter {

    @Override
    protected SearchNewsContract.Model createModel() {
        return new SearchNewsModel();
    }

    @Override
    public void search(NewsListParams params, boolean showLoading) {
        // showLoading decides whether the subscriber gets the current activity or null, so callers
        // can run the same search either way.
        mModel.search(params, new OnResultSub<PageBean<NewsBean>>(showLoading ? mView.getCurActivity() : null) {
            @Override
            public void onSuccess(PageBean<NewsBean> result) {
                mView.updateNews(result.getList());
            }

            @Override
            public void onFault(int code, String errorMsg) {
                mView.showToast("搜索新闻：" + errorMsg);
                mView.closeLoading();
            }
        });
    }
}
