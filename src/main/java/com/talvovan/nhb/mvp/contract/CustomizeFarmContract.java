/*
 * Declares the MVP contract for uploading a file by path and creating a farm from a FarmBean, with
 * each presenter method matched by a model method that adds an OnResultSub callback.
 */
package com.talvovan.nhb.mvp.contract;

import com.talvovan.nhb.bean.FarmBean;
import com.talvovan.nhb.http.OnResultSub;
import com.talvovan.nhb.mvp.base.BaseContract;

public interface CustomizeFarmContract {
    interface View extends BaseContract.IView {
        /**
         * The upload result reaches the view as a String fileId, while newFarmComplete hands back
         * a FarmBean.
         */
        void uploadSuccess(String fileId);

        void newFarmComplete(FarmBean farmBean);
    }

    interface Model extends BaseContract.IModel {
        void uploadFile(String filePath, OnResultSub callback);

        void newFarm(FarmBean params, OnResultSub callback);
    }

    interface Presenter extends BaseContract.IPresenter<View> {
        void uploadFile(String filePath);

        void newFarm(FarmBean params);
    }
}
