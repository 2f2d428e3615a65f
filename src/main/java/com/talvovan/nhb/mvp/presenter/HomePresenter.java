/*
 * Loads the news category tabs and pages of news for the home screen. Fetched tabs are shown and
 * also saved through Account, and when the fetch fails the view is given the saved copy instead,
 * so tabs from an earlier run can still appear.
 */
package com.talvovan.nhb.mvp.presenter;

import com.talvovan.nhb.bean.AccountBean;
import com.talvovan.nhb.bean.NewsBean;
import com.talvovan.nhb.bean.PageBean;
import com.talvovan.nhb.bean.params.NewsListParams;
import com.talvovan.nhb.constant.Account;
import com.talvovan.nhb.http.OnResultSub;
import com.talvovan.nhb.mvp.base.BasePresenter;
import com.talvovan.nhb.mvp.contract.HomeContract;
import com.talvovan.nhb.mvp.model.HomeModel;
import com.talvovan.nhb.util.LogUtils;

import java.util.List;

public class HomePresenter extends BasePresenter<HomeContract.Model, HomeContract.View> implements HomeContract.Presenter {
    @Override
    protected HomeContract.Model createModel() {
        return new HomeModel();
    }

    @Override
    public void initTabData() {
        mModel.getTabData(new OnResultSub<List<AccountBean.NewsClassBean>>(mView.getCurActivity()) {
            @Override
            public void onSuccess(List<AccountBean.NewsClassBean> result) {
                // The view is updated before the categories are saved, so the saved copy always
                // reflects the latest successful fetch.
                mView.initTabData(result);
                Account.updateNewsClass(result);
            }

            @Override
            public void onFault(int code, String errorMsg) {
                mView.closeLoading();
                // Falls back to the categories saved by an earlier successful call, after the
                // loading state is closed.
                mView.initTabData(Account.getNewsClass());
                LogUtils.e("新闻分类：" + errorMsg);
            }
        });
    }

    @Override
    public void updateNews(NewsListParams params) {
        mModel.updateNews(params, new OnResultSub<PageBean<NewsBean>>(mView.getCurActivity()) {
            @Override
            public void onSuccess(PageBean<NewsBean> result) {
                mView.updateNews(result.getList());
            }

            @Override
            public void onFault(int code, String errorMsg) {
                // Closes loading before the toast; only the list of the page is used on success.
                mView.closeLoading();
                mView.showToast("新闻：" + errorMsg);
            }
        });
    }
}
