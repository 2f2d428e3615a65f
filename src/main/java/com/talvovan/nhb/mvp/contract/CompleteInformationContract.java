/*
 * Declares the MVP contract for saving or updating user data held in UserParams, where each
 * presenter method has a model counterpart that adds an OnResultSub callback.
 */
package com.talvovan.nhb.mvp.contract;

import com.talvovan.nhb.bean.params.UserParams;
import com.talvovan.nhb.http.OnResultSub;
import com.talvovan.nhb.mvp.base.BaseContract;

public interface CompleteInformationContract {
    interface View extends BaseContract.IView {
        void toMain();

        /**
         * Of the two view result methods, only updateSuccess carries the UserParams back; toMain
         * takes nothing.
         */
        void updateSuccess(UserParams params);
    }

    interface Model extends BaseContract.IModel {
        void saveData(UserParams params, OnResultSub callback);

        void updateData(UserParams params, OnResultSub callback);
    }

    interface Presenter extends BaseContract.IPresenter<View> {
        void saveData(UserParams params);

        void updateData(UserParams params);
    }
}
