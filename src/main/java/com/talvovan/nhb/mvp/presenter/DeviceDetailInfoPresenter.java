/*
 * Wraps three device requests, each building an IdParams from the device id: renaming (which also
 * sets the name), loading details, and counting a jump to the device's app. Success goes to the
 * matching view callback, and failures show the server message with a per-request prefix.
 */
package com.talvovan.nhb.mvp.presenter;

import android.text.TextUtils;

import com.talvovan.nhb.bean.DeviceDetailBean;
import com.talvovan.nhb.bean.params.IdParams;
import com.talvovan.nhb.http.OnResultSub;
import com.talvovan.nhb.mvp.base.BasePresenter;
import com.talvovan.nhb.mvp.contract.DeviceDetailInfoContract;
import com.talvovan.nhb.mvp.model.DeviceDetailInfoModel;

public class DeviceDetailInfoPresenter extends BasePresenter<DeviceDetailInfoContract.Model, DeviceDetailInfoContract.View> implements DeviceDetailInfoContract.Presenter {

    @Override
    protected DeviceDetailInfoContract.Model createModel() {
        return new DeviceDetailInfoModel();
    }

    @Override
    public void updateDevice(int id, String name) {
        // An empty name is rejected here, before any request is built.
        if (TextUtils.isEmpty(name)) {
            mView.showToast("请输入新的设备名称");
            return;
        }

        IdParams idParams = new IdParams();
        idParams.setId(id);
        idParams.setName(name);
        mModel.updateDevice(idParams, new OnResultSub<Object>(mView.getCurActivity()) {
            @Override
            public void onSuccess(Object result) {
                mView.updateSuccess();
            }

            @Override
            public void onFault(int code, String errorMsg) {
                mView.showToast("更新设备：" + errorMsg);
            }
        });
    }

    @Override
    public void getDeviceDetail(int id) {
        // Only the id is set; the name stays unset for this request.
        IdParams idParams = new IdParams();
        idParams.setId(id);
        mModel.getDeviceDetail(idParams, new OnResultSub<DeviceDetailBean>(mView.getCurActivity()) {
            @Override
            public void onSuccess(DeviceDetailBean result) {
                mView.getDeviceDetail(result);
            }

            @Override
            public void onFault(int code, String errorMsg) {
                mView.showToast("设备详情：" + errorMsg);
            }
        });
    }

    /**
     * Records a jump from the device with the given id to its app; the reply is not used.
     */
    @Override
    public void countJumpApp(int deviceId) {
        IdParams idParams = new IdParams();
        idParams.setId(deviceId);
        // Unlike the other requests, no activity is passed to the subscriber here; only a failure
        // reaches the user, as a toast.
        mModel.countJumpApp(idParams, new OnResultSub<Object>() {
            @Override
            public void onSuccess(Object result) {
            }

            @Override
            public void onFault(int code, String errorMsg) {
                mView.showToast("跳转统计：" + errorMsg);
            }
        });
    }
}
