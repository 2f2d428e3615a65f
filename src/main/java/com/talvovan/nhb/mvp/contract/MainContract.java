/*
 * Declares the MVP contract for the main screen: the presenter's getAlarmCount takes no arguments
 * while the model's takes AlarmCountParams and a callback, and the view declares no methods of its
 * own.
 */
package com.talvovan.nhb.mvp.contract;

import com.talvovan.nhb.bean.params.AlarmCountParams;
import com.talvovan.nhb.http.OnResultSub;
import com.talvovan.nhb.mvp.base.BaseContract;

public interface MainContract {
    interface View extends BaseContract.IView {
    }

    interface Model extends BaseContract.IModel {
        void getAlarmCount(AlarmCountParams params, OnResultSub callback);
    }

    interface Presenter extends BaseContract.IPresenter<View> {
        void getAlarmCount();
    }
}
