/*
 * Handles login by SMS code or WeChat: sendSmsCode builds its request itself, while login and
 * loginWeChat forward caller-built params to their endpoints, each result going to the supplied
 * OnResultSub.
 */
package com.talvovan.nhb.mvp.model;

import com.talvovan.nhb.bean.params.LoginWeChatParams;
import com.talvovan.nhb.bean.params.PhoneParams;
import com.talvovan.nhb.constant.Type;
import com.talvovan.nhb.http.BaseRetrofit;
import com.talvovan.nhb.http.OnResultSub;
import com.talvovan.nhb.mvp.base.BaseModel;
import com.talvovan.nhb.mvp.contract.LoginContract;

public class LoginModel extends BaseModel implements LoginContract.Model {

    @Override
    public void sendSmsCode(String phoneNumber, OnResultSub onResultSub) {
        PhoneParams params = new PhoneParams();
        params.setPhone(phoneNumber);
        // The code type is fixed to Type.Sms.LOGIN here, so callers of this method cannot request
        // codes of another type; AlertPhoneModel takes the type as an argument instead.
        params.setSmsCodeType(Type.Sms.LOGIN);
        subscribe(BaseRetrofit.getInstance().getApiService().sendSmsCode(params), onResultSub);
    }

    @Override
    public void login(PhoneParams params, OnResultSub onResultSub) {
        subscribe(BaseRetrofit.getInstance().getApiService().login(params), onResultSub);
    }

    @Override
    public void loginWeChat(LoginWeChatParams params, OnResultSub onResultSub) {
        subscribe(BaseRetrofit.getInstance().getApiService().loginWeChat(params), onResultSub);
    }
}
