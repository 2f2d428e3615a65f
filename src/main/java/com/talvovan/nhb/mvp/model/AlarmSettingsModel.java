/*
 * Saves alarm settings by sending the caller's AlarmSetParams to the API service's alarmSet call;
 * the outcome reaches the caller through the OnResultSub passed in, by way of the inherited
 * subscribe.
 */
package com.talvovan.nhb.mvp.model;

import com.talvovan.nhb.bean.params.AlarmSetParams;
import com.talvovan.nhb.http.BaseRetrofit;
import com.talvovan.nhb.http.OnResultSub;
import com.talvovan.nhb.mvp.base.BaseModel;
import com.talvovan.nhb.mvp.contract.AlarmSettingsContract;

public class AlarmSettingsModel extends BaseModel implements AlarmSettingsContract.Model {

    @Override
    public void saveSettings(AlarmSetParams params, OnResultSub onResultSub) {
        subscribe(BaseRetrofit.getInstance().getApiService().alarmSet(params), onResultSub);
    }
}
