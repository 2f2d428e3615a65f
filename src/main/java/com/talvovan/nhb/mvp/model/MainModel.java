/*
 * Requests the alarm count for the main screen, forwarding the caller's AlarmCountParams to the
 * API's getAlarmCount, the same call DeviceListModel uses, with the answer delivered via
 * OnResultSub.
 */
package com.talvovan.nhb.mvp.model;

import com.talvovan.nhb.bean.params.AlarmCountParams;
import com.talvovan.nhb.http.BaseRetrofit;
import com.talvovan.nhb.http.OnResultSub;
import com.talvovan.nhb.mvp.base.BaseModel;
import com.talvovan.nhb.mvp.contract.MainContract;

public class MainModel extends BaseModel implements MainContract.Model {

    @Override
    public void getAlarmCount(AlarmCountParams params, OnResultSub onResultSub) {
        subscribe(BaseRetrofit.getInstance().getApiService().getAlarmCount(params), onResultSub);
    }
}
