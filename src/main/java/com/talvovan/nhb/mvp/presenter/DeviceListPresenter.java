/*
 * Loads the device list and the alarm tips with the same DeviceListParams, and the alarm count for
 * a farm to decide whether the view shows an alarm dot. List and tips failures show a toast and
 * close the view's loading state, while a count failure is only logged.
 */
package com.talvovan.nhb.mvp.presenter;

import com.talvovan.nhb.bean.AlarmTipsBean;
import com.talvovan.nhb.bean.DeviceBean;
import com.talvovan.nhb.bean.params.AlarmCountParams;
import com.talvovan.nhb.bean.params.DeviceListParams;
import com.talvovan.nhb.http.OnResultSub;
import com.talvovan.nhb.mvp.base.BasePresenter;
import com.talvovan.nhb.mvp.contract.DeviceListContract;
import com.talvovan.nhb.mvp.model.DeviceListModel;
import com.talvovan.nhb.util.LogUtils;

import java.util.List;

public class DeviceListPresenter extends BasePresenter<DeviceListContract.Model, DeviceListContract.View> implements DeviceListContract.Presenter {

    @Override
    protected DeviceListContract.Model createModel() {
        return new DeviceListModel();
    }

    @Override
    public void getDeviceList(DeviceListParams params) {
        mModel.getDeviceList(params, new OnResultSub<List<DeviceBean>>(mView.getCurActivity()) {
            @Override
            public void onSuccess(List<DeviceBean> result) {
                mView.updateDeviceList(result);
            }

            @Override
            public void onFault(int code, String errorMsg) {
                mView.showToast("设备列表：" + errorMsg);
                // The loading state is closed explicitly on failure, since the update callback is
                // not reached then.
                mView.closeLoading();
            }
        });
    }

    @Override
    public void getAlarmInfo(DeviceListParams params) {
        mModel.getAlarmInfo(params, new OnResultSub<List<AlarmTipsBean>>(mView.getCurActivity()) {
            @Override
            public void onSuccess(List<AlarmTipsBean> result) {
                mView.updateAlarmInfo(result);
            }

            @Override
            public void onFault(int code, String errorMsg) {
                mView.showToast("告警列表：" + errorMsg);
                mView.closeLoading();
            }
        });
    }

    @Override
    public void getAlarmCount(int farmId) {
        // No activity is passed to this subscriber, and neither result produces a toast.
        mModel.getAlarmCount(new AlarmCountParams(farmId), new OnResultSub<Integer>() {
            @Override
            public void onSuccess(Integer result) {
                // A null or 0 count hides the dot; e.g. 3 shows it, and the null check comes first
                // so unboxing cannot fail.
                mView.showAlarmDot(result != null && result != 0);
            }

            @Override
            public void onFault(int code, String errorMsg) {
                // Only logged, so the dot keeps whatever state it had.
                LogUtils.e("告警数量异常："+errorMsg);
            }
        });
    }
}
