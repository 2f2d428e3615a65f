/*
 * Declares the MVP contract for a message list requested with ListParams; the model adds an
 * OnResultSub callback and the view receives MessageBean lists.
 */
package com.talvovan.nhb.mvp.contract;

import com.talvovan.nhb.bean.MessageBean;
import com.talvovan.nhb.bean.params.ListParams;
import com.talvovan.nhb.http.OnResultSub;
import com.talvovan.nhb.mvp.base.BaseContract;

import java.util.List;

public interface MessageContract {
    interface View extends BaseContract.IView {
        void updateMessages(List<MessageBean> beans);

        /**
         * closeLoading is separate from updateMessages, so the view can end loading without
         * receiving messages.
         */
        void closeLoading();
    }

    interface Model extends BaseContract.IModel {
        void getMessageList(ListParams params, OnResultSub callback);
    }

    interface Presenter extends BaseContract.IPresenter<View> {
        void getMessageList(ListParams params);
    }
}
