/*
 * Runs phone registration: it validates the number and the six-character SMS code locally, then
 * requests the code or registers through the model. On success it sends the view to complete
 * information with the same phone number. The checks follow the same rules as login: each failing
 * check shows its own toast and stops the call.
 */
package com.talvovan.nhb.mvp.presenter;

import android.text.TextUtils;

import com.talvovan.nhb.R;
import com.talvovan.nhb.bean.params.PhoneParams;
import com.talvovan.nhb.http.OnResultSub;
import com.talvovan.nhb.mvp.base.BasePresenter;
import com.talvovan.nhb.mvp.contract.RegisterContract;
import com.talvovan.nhb.mvp.model.RegisterModel;

public class RegisterPresenter extends BasePresenter<RegisterContract.Model, RegisterContract.View> implements RegisterContract.Presenter {

    @Override
    protected RegisterContract.Model createModel() {
        return new RegisterModel();
    }

    @Override
    public void sendSmsCode(String phoneNumber) {
        if(!isLegalPhoneNumber(phoneNumber)) return;
        // The countdown starts only once the server has accepted the send.
        mModel.sendSmsCode(phoneNumber, new OnResultSub<Object>(mView.getCurActivity()) {
            @Override
            public void onSuccess(Object result) {
                mView.startCountDown();
            }

            @Override
            public void onFault(int code, String errorMsg) {
                mView.showToast(errorMsg);
            }
        });
    }

    @Override
    public void register(final PhoneParams params) {
        // Because of the short-circuit order, only the first failing check shows a toast.
        if(!isLegalPhoneNumber(params.getPhone()) ||
                !isLegalAuthCode(params.getSmsCode())) return;
        mModel.register(params, new OnResultSub<Object>(mView.getCurActivity()) {
            @Override
            public void onSuccess(Object result) {
                // params is final so this callback can read the phone number it registered with.
                mView.toCompleteInformation(params.getPhone());
            }

            @Override
            public void onFault(int code, String errorMsg) {
                mView.showToast(errorMsg);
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
        // The length must be exactly 11 characters; the characters themselves are not checked.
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
        // Exactly six characters pass, so a seven-character code gets the not-legal toast.
        if(authCode.length() != 6){
            mView.showToast(R.string.tips_auth_code_not_legal);
            return false;
        }
        return true;
    }
}
