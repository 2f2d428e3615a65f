/*
 * Drives phone and WeChat login for the login screen: it checks input locally, calls the login
 * model, and routes the outcome to the view. On success the returned account and the login type
 * are written into Account before the view moves on. Server code 10003 sends the user to complete
 * their information instead of showing an error. The two private validators report the first
 * problem they find as a toast and return false, so callers simply stop.
 */
package com.talvovan.nhb.mvp.presenter;

import android.text.TextUtils;

import com.talvovan.nhb.R;
import com.talvovan.nhb.bean.AccountBean;
import com.talvovan.nhb.bean.params.LoginWeChatParams;
import com.talvovan.nhb.bean.params.PhoneParams;
import com.talvovan.nhb.constant.Account;
import com.talvovan.nhb.constant.Type;
import com.talvovan.nhb.http.OnResultSub;
import com.talvovan.nhb.mvp.base.BasePresenter;
import com.talvovan.nhb.mvp.contract.LoginContract;
import com.talvovan.nhb.mvp.model.LoginModel;
import com.talvovan.nhb.util.LogUtils;

public class LoginPresenter extends BasePresenter<LoginContract.Model, LoginContract.View> implements LoginContract.Presenter {

    @Override
    protected LoginContract.Model createModel() {
        return new LoginModel();
    }

    @Override
    public void sendSmsCode(String phoneNumber) {
        // An invalid number stops here with a toast from the validator, so no request is sent and
        // no countdown starts.
        if(!isLegalPhoneNumber(phoneNumber)) return;
        mModel.sendSmsCode(phoneNumber, new OnResultSub<Object>(mView.getCurActivity()) {
            @Override
            public void onSuccess(Object result) {
                // The countdown starts only after the server accepts the request, so a failed send
                // never starts it.
                mView.startCountDown();
            }

            @Override
            public void onFault(int code, String errorMsg) {
                mView.showToast(errorMsg);
            }
        });
    }

    @Override
    public void login(PhoneParams params) {
        // The || short-circuits, so when the phone number fails only its toast appears and the
        // code is not checked at all.
        if(!isLegalPhoneNumber(params.getPhone()) ||
                !isLegalAuthCode(params.getSmsCode())) return;

        mModel.login(params, new OnResultSub<AccountBean>(mView.getCurActivity()) {
            @Override
            public void onSuccess(AccountBean result) {
                // Account data and then the login type are stored before navigation.
                Account.updateAccount(result);
                Account.saveLoginType(Type.Login.PHONE);
                mView.toMain();
            }

            @Override
            public void onFault(int code, String errorMsg) {
                // 10003: the account has no complete profile yet
                if(code == 10003){
                    mView.toCompleteInformation(Type.Login.PHONE, params.getPhone(), "");
                }else {
                    mView.showToast(errorMsg);
                }
            }
        });
    }

    @Override
    public void loginWeChat(LoginWeChatParams params) {
        mModel.loginWeChat(params, new OnResultSub<AccountBean>(mView.getCurActivity()) {
            @Override
            public void onSuccess(AccountBean result) {
                Account.updateAccount(result);
                Account.saveLoginType(Type.Login.WECHAT);
                mView.toMain();
            }

            @Override
            public void onFault(int code, String errorMsg) {
                if(code == 10003){
                    LogUtils.d("errorMsg：" + errorMsg);
                    // Same 10003 case as phone login, but the phone argument is empty and the
                    // fault message itself is forwarded as the third argument.
                    mView.toCompleteInformation(Type.Login.WECHAT, "", errorMsg);
                }else {
                    mView.showToast(errorMsg);
                }
            }
        });
    }

    /**
     * 验证手机号有效性
     * @param phoneNumber 手机号
     * @return 有效
     */
    private boolean isLegalPhoneNumber(String phoneNumber){
        if(TextUtils.isEmpty(phoneNumber)){
            mView.showToast(R.string.tips_phone_number_empty);
            return false;
        }
        // Only the length is checked, not the characters: a 10-character string gets the not-legal
        // toast, while any 11 characters pass.
        if(phoneNumber.length() != 11){
            mView.showToast(R.string.tips_phone_number_not_legal);
            return false;
        }
        return true;
    }

    /**
     * 验证验证码有效性
     * @param authCode 验证码
     * @return 有效
     */
    private boolean isLegalAuthCode(String authCode){
        if(TextUtils.isEmpty(authCode)){
            mView.showToast(R.string.tips_auth_code_empty);
            return false;
        }
        // Exactly six characters are required, so "12345" fails here after passing the empty
        // check.
        if(authCode.length() != 6){
            mView.showToast(R.string.tips_auth_code_not_legal);
            return false;
        }
        return true;
    }
}
