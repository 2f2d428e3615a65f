/*
 * Creates a custom farm by sending the caller's FarmBean straight to the API service's newFarm
 * call, with the response delivered to the caller through the supplied OnResultSub callback.
 */
package com.talvovan.nhb.mvp.model;

import com.talvovan.nhb.bean.FarmBean;
import com.talvovan.nhb.http.BaseRetrofit;
import com.talvovan.nhb.http.OnResultSub;
import com.talvovan.nhb.mvp.base.BaseModel;
import com.talvovan.nhb.mvp.contract.CustomizeFarmContract;

public class CustomizeFarmModel extends BaseModel implements CustomizeFarmContract.Model {

    @Override
    public void newFarm(FarmBean farmBean, OnResultSub onResultSub) {
        subscribe(BaseRetrofit.getInstance().getApiService().newFarm(farmBean), onResultSub);
    }

    @Override
    public void uploadFile(String filePath, OnResultSub onResultSub) {

    }
}
