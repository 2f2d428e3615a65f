/*
 * Handles changing the user's phone number: getAccount reads the stored user through a local
 * subscriber, sendSmsCode requests a code and starts the view's countdown, and checkSmsCode
 * verifies the code with the server before chaining into alertPhone. alertPhone submits the new
 * number and reports it back to the view. Each step validates its input first and shows its own
 * toast, so callers only see a silent return on bad input.
 */
package com.talvovan.nhb.mvp.presenter;

import android.text.TextUtils;

import com.talvovan.nhb.R;
import com.talvovan.nhb.bean.AccountBean;
import com.talvovan.nhb.bean.params.PhoneParams;
import com.talvovan.nhb.http.OnLocalSub;
import com.talvovan.nhb.http.OnResultSub;
import com.talvovan.nhb.mvp.base.BasePresenter;
import com.talvovan.nhb.mvp.contract.AlertPhoneContract;
import com.talvovan.nhb.mvp.model.AlertPhoneModel;

public class AlertPhonePresenter extends BasePresenter<AlertPhoneContract.Model, AlertPhoneContract.View> implements AlertPhoneContract.Presenter {

    @Override
    protected AlertPhoneContract.Model createModel() {
        return new AlertPhoneModel();
    }

    @Override
    public void getAccount() {
        mModel.getAccount(new OnLocalSub<AccountBean.UserBean>() {
            @Override
            public void onSuccess(AccountBean.UserBean result) {
                mView.getAccount(result);
            }

            @Override
            public void onFault(String errorMsg) {
                mView.showToast("用户:" + errorMsg);
            }
        });
    }

    @Override
    public void sendSmsCode(String phoneNumber, int type) {
        // isLegalPhoneNumber already showed the reason, so this only stops the request.
        if (!isLegalPhoneNumber(phoneNumber)) return;

        mModel.sendSmsCode(phoneNumber, type, new OnResultSub<Object>(mView.getCurActivity()) {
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
    public void checkSmsCode(final PhoneParams params) {
        // The || short-circuits, so a bad phone number shows one toast and the code is not
        // checked.
        if (!isLegalPhoneNumber(params.getPhone()) || !isLegalAuthCode(params.getSmsCode())) {
            return;
        }

        mModel.checkSmsCode(params, new OnResultSub<Object>(mView.getCurActivity()) {
            @Override
            public void onSuccess(Object result) {
                // The number change is sent only after the server accepted the code, reusing the
                // same params object.
                alertPhone(params);
            }

            @Override
            public void onFault(int code, String errorMsg) {
                mView.showToast(errorMsg);
            }
        });
    }

    @Override
    public void alertPhone(final PhoneParams params) {
        // Clears the code on the caller's params object itself, so after this call it no longer
        // holds the code.
        params.setSmsCode(null);
        mModel.alertPhone(params, new OnResultSub<Object>(mView.getCurActivity()) {
            @Override
            public void onSuccess(Object result) {
                mView.checkSuccess(params.getPhone());
            }

            @Override
            public void onFault(int code, String errorMsg) {
                mView.showToast(errorMsg);
            }
        });
    }

    /**
     * 检查手机号码是否合理
     *
     * @param phoneNumber
     */
    private boolean isLegalPhoneNumber(String phoneNumber) {
        if (TextUtils.isEmpty(phoneNumber)) {
            mView.showToast(R.string.tips_phone_number_empty);
            return false;
        }

        // Only the length is checked: exactly 11 characters pass, e.g. a 10-character number is
        // rejected, and the characters themselves are not inspected.
        if (phoneNumber.length() != 11) {
            mView.showToast(R.string.tips_phone_number_not_legal);
            return false;
        }

        return true;
    }

    /**
     * 检查验证码是否合法
     *
     * @param authCode 验证码
     * @return true：合法，false：不合法
     */
    private boolean isLegalAuthCode(String authCode) {
        if (TextUtils.isEmpty(authCode)) {
            mView.showToast(R.string.tips_auth_code_empty);
            return false;
        }

        // Exactly 6 characters are required; content is not checked.
        if (authCode.length() != 6) {
            mView.showToast(R.string.tips_auth_code_not_legal);
            return false;
        }

        return true;
    }
}
