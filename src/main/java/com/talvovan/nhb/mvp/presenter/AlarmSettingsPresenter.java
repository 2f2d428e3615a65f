/*
 * Sends alarm settings through the model and tells the view on success, or shows the server error
 * with a prefix on failure.
 */
package com.talvovan.nhb.mvp.presenter;

import com.talvovan.nhb.bean.params.AlarmSetParams;
import com.talvovan.nhb.http.OnResultSub;
import com.talvovan.nhb.mvp.base.BasePresenter;
import com.talvovan.nhb.mvp.contract.AlarmSettingsContract;
import com.talvovan.nhb.mvp.model.AlarmSettingsModel;

public class AlarmSettingsPresenter extends BasePresenter<AlarmSettingsContract.Model, AlarmSettingsContract.View> implements AlarmSettingsContract.Presenter {

    @Override
    protected AlarmSettingsContract.Model createModel() {
        return new AlarmSettingsModel();
    }

    @Override
    public void saveSettings(AlarmSetParams params) {
        // The subscriber gets the current activity from the view; setSuccess is called only after
        // the server accepts the params.
        mModel.saveSettings(params, new OnResultSub<Object>(mView.getCurActivity()) {
            @Override
            public void onSuccess(Object result) {
                mView.setSuccess();
            }

            @Override
            public void onFault(int code, String errorMsg) {
                mView.showToast("告警设置:" + errorMsg);
            }
        });
    }
}
