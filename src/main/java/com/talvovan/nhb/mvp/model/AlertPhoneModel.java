/*
 * Backs the change-phone flow: it reads the stored account locally and wraps three API calls (send
 * an SMS code, check it, change the phone), each routed through the inherited subscribe to the
 * caller's callback.
 */
package com.talvovan.nhb.mvp.model;

import com.talvovan.nhb.bean.params.PhoneParams;
import com.talvovan.nhb.constant.Account;
import com.talvovan.nhb.http.BaseRetrofit;
import com.talvovan.nhb.http.OnLocalSub;
import com.talvovan.nhb.http.OnResultSub;
import com.talvovan.nhb.mvp.base.BaseModel;
import com.talvovan.nhb.mvp.contract.AlertPhoneContract;

import io.reactivex.Observable;

public class AlertPhoneModel extends BaseModel implements AlertPhoneContract.Model {

    @Override
    public void getAccount(OnLocalSub onLocalSub) {
        // Account.getUser() runs when getAccount is called, not when the stream is subscribed, and
        // RxJava 2's Observable.just rejects a null item, so a missing user throws here.
        subscribe(Observable.just(Account.getUser()), onLocalSub);
    }

    @Override
    public void sendSmsCode(String phoneNumber, int type, OnResultSub onResultSub) {
        PhoneParams params = new PhoneParams();
        params.setPhone(phoneNumber);
        params.setSmsCodeType(type);
        subscribe(BaseRetrofit.getInstance().getApiService().sendSmsCode(params), onResultSub);
    }

    @Override
    public void checkSmsCode(PhoneParams params, OnResultSub onResultSub) {
        subscribe(BaseRetrofit.getInstance().getApiService().checkSmsCode(params), onResultSub);
    }

    @Override
    public void alertPhone(PhoneParams params, OnResultSub onResultSub) {
        subscribe(BaseRetrofit.getInstance().getApiService().alertPhone(params), onResultSub);
    }
}
