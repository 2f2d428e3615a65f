/*
 * Submits the user's profile either as a new registration or as an update; saveData picks the
 * registration endpoint from whether a phone number is present, and updateData always sends to
 * updateUser.
 */
package com.talvovan.nhb.mvp.model;

import android.text.TextUtils;

import com.talvovan.nhb.bean.params.UserParams;
import com.talvovan.nhb.http.BaseRetrofit;
import com.talvovan.nhb.http.OnResultSub;
import com.talvovan.nhb.mvp.base.BaseModel;
import com.talvovan.nhb.mvp.contract.CompleteInformationContract;

public class CompleteInformationModel extends BaseModel implements CompleteInformationContract.Model {

    @Override
    public void saveData(UserParams params, OnResultSub onResultSub) {
        // TextUtils.isEmpty counts both null and "" as empty, so either one routes to
        // wechatRegister; any non-empty phone goes to register.
        if(TextUtils.isEmpty(params.getPhone())){//手机号为空，调用微信注册接口
            subscribe(BaseRetrofit.getInstance().getApiService().wechatRegister(params), onResultSub);
        }else {
            subscribe(BaseRetrofit.getInstance().getApiService().register(params), onResultSub);
        }

    }

    @Override
    public void updateData(UserParams params, OnResultSub onResultSub) {
        subscribe(BaseRetrofit.getInstance().getApiService().updateUser(params), onResultSub);
    }
}
