/*
 * Declares the MVP contract for a device list screen that also shows alarm data. Device and
 * alarm-info requests share DeviceListParams, while the alarm count uses AlarmCountParams that the
 * presenter builds from a farm id; each model method adds an OnResultSub callback.
 */
package com.talvovan.nhb.mvp.contract;

import com.talvovan.nhb.bean.AlarmTipsBean;
import com.talvovan.nhb.bean.DeviceBean;
import com.talvovan.nhb.bean.params.AlarmCountParams;
import com.talvovan.nhb.bean.params.DeviceListParams;
import com.talvovan.nhb.http.OnResultSub;
import com.talvovan.nhb.mvp.base.BaseContract;

import java.util.List;

public interface DeviceListContract {
    interface View extends BaseContract.IView {
        void updateDeviceList(List<DeviceBean> beans);

        void updateAlarmInfo(List<AlarmTipsBean> beans);

        void closeLoading();

        /**
         * showAlarmDot takes only a boolean, so the view never receives the count itself.
         */
        void showAlarmDot(boolean show);
    }

    interface Model extends BaseContract.IModel {
        void getDeviceList(DeviceListParams params, OnResultSub callback);

        void getAlarmInfo(DeviceListParams params, OnResultSub callback);

        void getAlarmCount(AlarmCountParams params, OnResultSub callback);
    }

    interface Presenter extends BaseContract.IPresenter<View> {
        void getDeviceList(DeviceListParams params);

        void getAlarmInfo(DeviceListParams params);

        /**
         * The presenter builds AlarmCountParams from farmId.
         */
        void getAlarmCount(int farmId);
    }
}
