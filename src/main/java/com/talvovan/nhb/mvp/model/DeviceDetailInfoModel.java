/*
 * Serves the device detail screen with three API calls that all take an IdParams: update a device,
 * load its details, and countJumpApp. Each passes the request to the inherited subscribe with the
 * caller's callback, and none keeps state between calls.
 */
package com.talvovan.nhb.mvp.model;

import com.talvovan.nhb.bean.params.IdParams;
import com.talvovan.nhb.http.BaseRetrofit;
import com.talvovan.nhb.http.OnResultSub;
import com.talvovan.nhb.mvp.base.BaseModel;
import com.talvovan.nhb.mvp.contract.DeviceDetailInfoContract;

public class DeviceDetailInfoModel extends BaseModel implements DeviceDetailInfoContract.Model {

    @Override
    public void updateDevice(IdParams params, OnResultSub onResultSub) {
        subscribe(BaseRetrofit.getInstance().getApiService().updateDevice(params), onResultSub);
    }

    @Override
    public void getDeviceDetail(IdParams params, OnResultSub onResultSub) {
        subscribe(BaseRetrofit.getInstance().getApiService().getDeviceDetail(params), onResultSub);
    }

    @Override
    public void countJumpApp(IdParams params, OnResultSub onResultSub) {
        subscribe(BaseRetrofit.getInstance().getApiService().countJumpApp(params), onResultSub);
    }
}
