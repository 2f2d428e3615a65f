/*
 * Declares the MVP contract for saving alarm settings: the presenter takes AlarmSetParams, the
 * model takes the same params plus an OnResultSub callback, and the view has only setSuccess to
 * report the outcome.
 */
package com.talvovan.nhb.mvp.contract;

import com.talvovan.nhb.bean.params.AlarmSetParams;
import com.talvovan.nhb.http.OnResultSub;
import com.talvovan.nhb.mvp.base.BaseContract;

public interface AlarmSettingsContract {
    interface View extends BaseContract.IView {
        void setSuccess();
    }

    interface Model extends BaseContract.IModel {
        void saveSettings(AlarmSetParams params, OnResultSub callback);
    }

    interface Presenter extends BaseContract.IPresenter<View> {
        void saveSettings(AlarmSetParams params);
    }
}
