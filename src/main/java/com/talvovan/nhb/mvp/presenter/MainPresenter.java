/*
 * Fetches the alarm count through the main model and broadcasts it on the default RxBus as an
 * AlarmDotEvent. Any subscriber can then update its alarm indicator without going through this
 * view.
 */
package com.talvovan.nhb.mvp.presenter;

import com.talvovan.nhb.bean.event.AlarmDotEvent;
import com.talvovan.nhb.bean.params.AlarmCountParams;
import com.talvovan.nhb.http.OnResultSub;
import com.talvovan.nhb.mvp.base.BasePresenter;
import com.talvovan.nhb.mvp.contract.MainContract;
import com.talvovan.nhb.mvp.model.MainModel;
import com.talvovan.nhb.util.LogUtils;
import com.talvovan.nhb.util.RxBus;

public class MainPresenter extends BasePresenter<MainContract.Model, MainContract.View> implements MainContract.Presenter {

    @Override
    protected MainContract.Model createModel() {
        return new MainModel();
    }

    @Override
    public void getAlarmCount() {
        // No activity is passed to the subscriber here, and a failure is only logged, so the view
        // hears nothing either way.
        mModel.getAlarmCount(new AlarmCountParams(), new OnResultSub<Integer>() {
            @Override
            public void onSuccess(Integer result) {
                RxBus.getDefault().post(new AlarmDotEvent(result));
            }

            @Override
            public void onFault(int code, String errorMsg) {
                LogUtils.e("告警数量异常：" + errorMsg);
            }
        });
    }
}
