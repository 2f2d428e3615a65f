package com.talvovan.nhb.mvp.contract;

import com.talvovan.nhb.bean.NewsBean;
import com.talvovan.nhb.bean.params.NewsListParams;
import com.talvovan.nhb.http.OnResultSub;
import com.talvovan.nhb.mvp.base.BaseContract;

import java.util.List;

/**
 * MVP contract for searching news, with paging.
 */
public interface SearchNewsContract {
    interface View extends BaseContract.IView {
        void updateNews(List<NewsBean> beans);

        void closeLoading();
    }

    interface Model extends BaseContract.IModel {
        void search(NewsListParams params, OnResultSub callback);
    }

    interface Presenter extends BaseContract.IPresenter<View> {
        /**
         * showLoading tells the presenter whether to show the progress dialog; the page is set in
         * params.
         */
        void search(NewsListParams params, boolean showLoading);
    }
}
