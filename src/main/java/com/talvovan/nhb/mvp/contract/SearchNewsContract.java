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
         * isLoadMore tells the presenter whether to fetch the next page or start a new search,
         * which changes the page in params.
         */
        void search(NewsListParams params, boolean isLoadMore);
    }
}
