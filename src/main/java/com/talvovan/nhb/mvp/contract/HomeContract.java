/*
 * Declares the MVP contract for a home screen with news tabs and a news list. Tab data is
 * requested with no parameters and arrives as AccountBean.NewsClassBean items; news is requested
 * with NewsListParams and arrives as NewsBean items.
 */
package com.talvovan.nhb.mvp.contract;

import com.talvovan.nhb.bean.AccountBean;
import com.talvovan.nhb.bean.NewsBean;
import com.talvovan.nhb.bean.params.NewsListParams;
import com.talvovan.nhb.http.OnResultSub;
import com.talvovan.nhb.mvp.base.BaseContract;

import java.util.List;

public interface HomeContract {
    interface View extends BaseContract.IView {
        void initTabData(List<AccountBean.NewsClassBean> beans);

        void updateNews(List<NewsBean> beans);

        void closeLoading();
    }

    interface Model extends BaseContract.IModel {
        /**
         * getTabData takes only the callback, so no params object is sent.
         */
        void getTabData(OnResultSub callback);

        void updateNews(NewsListParams params, OnResultSub callback);
    }

    interface Presenter extends BaseContract.IPresenter<View> {
        void initTabData();

        void updateNews(NewsListParams params);
    }
}
