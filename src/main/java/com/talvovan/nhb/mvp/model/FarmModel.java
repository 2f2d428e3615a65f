/*
 * Supplies a farm screen with two independent API requests, the farm list from ListParams and the
 * alarm list from DeviceListParams, each forwarded through the inherited subscribe to the caller's
 * OnResultSub.
 */
package com.talvovan.nhb.mvp.model;

import com.talvovan.nhb.bean.params.DeviceListParams;
import com.talvovan.nhb.bean.params.ListParams;
import com.talvovan.nhb.http.BaseRetrofit;
import com.talvovan.nhb.http.OnResultSub;
import com.talvovan.nhb.mvp.base.BaseModel;
import com.talvovan.nhb.mvp.contract.FarmContract;

public class FarmModel extends BaseModel implements FarmContract.Model {

    @Override
    public void getFarmList(ListParams params, OnResultSub onResultSub) {
        subscribe(BaseRetrofit.getInstance().getApiService().getFarmList(params), onResultSub);
    }

    @Override
    public void getAlarmList(DeviceListParams params, OnResultSub onResultSub) {
        subscribe(BaseRetrofit.getInstance().getApiService().getAlarmList(params), onResultSub);
    }
}
