/*
 * Loads the device list, its alarm entries and the alarm count. getDeviceList and getAlarmInfo
 * take the same DeviceListParams type, so one params object can drive both requests; the count
 * uses its own AlarmCountParams.
 */
package com.talvovan.nhb.mvp.model;

import com.talvovan.nhb.bean.params.AlarmCountParams;
import com.talvovan.nhb.bean.params.DeviceListParams;
import com.talvovan.nhb.http.BaseRetrofit;
import com.talvovan.nhb.http.OnResultSub;
import com.talvovan.nhb.mvp.base.BaseModel;
import com.talvovan.nhb.mvp.contract.DeviceListContract;

public class DeviceListModel extends BaseModel implements DeviceListContract.Model {

    @Override
    public void getDeviceList(DeviceListParams params, OnResultSub onResultSub) {
        subscribe(BaseRetrofit.getInstance().getApiService().getDeviceList(params), onResultSub);
    }

    @Override
    public void getAlarmInfo(DeviceListParams params, OnResultSub onResultSub) {
        // getAlarmInfo maps to the API's getAlarmList, the same call FarmModel.getAlarmList makes.
        subscribe(BaseRetrofit.getInstance().getApiService().getAlarmList(params), onResultSub);
    }

    @Override
    public void getAlarmCount(AlarmCountParams params, OnResultSub onResultSub) {
        subscribe(BaseRetrofit.getInstance().getApiService().getAlarmCount(params), onResultSub);
    }
}
