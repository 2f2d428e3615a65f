/*
 * Drives registration in two steps: sendSmsCode builds a PhoneParams carrying only the phone
 * number, and register submits the phone and code to the API's checkSmsCode, so registration here
 * is the code check.
 */
package com.talvovan.nhb.mvp.model;

import com.talvovan.nhb.bean.params.PhoneParams;
import com.talvovan.nhb.http.BaseRetrofit;
import com.talvovan.nhb.http.OnResultSub;
import com.talvovan.nhb.mvp.base.BaseModel;
import com.talvovan.nhb.mvp.contract.RegisterContract;

public class RegisterModel extends BaseModel implements RegisterContract.Model {

    @Override
    public void sendSmsCode(String phoneNumber, OnResultSub onResultSub) {
        PhoneParams params = new PhoneParams();
        params.setPhone(phoneNumber);
        subscribe(BaseRetrofit.getInstance().getApiService().sendSmsCode(params), onResultSub);
    }

    @Override
    public void register(PhoneParams params, OnResultSub onResultSub) {
        subscribe(BaseRetrofit.getInstance().getApiService().checkSmsCode(params), onResultSub);
    }
}
