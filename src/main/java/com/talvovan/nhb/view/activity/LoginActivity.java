/*
 * Drives the login screen, which signs in either with a phone number and SMS code or through
 * WeChat. Clicks go to the presenter, which reports back through toMain, startCountDown or
 * toCompleteInformation. WeChat sign-in is split across two callbacks. The click sets
 * isLoginWeChat and sends the WeChat request, and the next onResume picks up the code held by
 * WeChatHelper and logs in with it.
 */
package com.talvovan.nhb.view.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import com.talvovan.nhb.R;
import com.talvovan.nhb.bean.params.LoginWeChatParams;
import com.talvovan.nhb.bean.params.PhoneParams;
import com.talvovan.nhb.constant.Constant;
import com.talvovan.nhb.constant.WeChatHelper;
import com.talvovan.nhb.mvp.base.BaseMvpActivity;
import com.talvovan.nhb.mvp.contract.LoginContract;
import com.talvovan.nhb.mvp.presenter.LoginPresenter;
import com.talvovan.nhb.widget.CustomAuthCodeView;

public class LoginActivity extends BaseMvpActivity<LoginContract.View, LoginContract.Presenter> implements LoginContract.View {

    @Bind(R.id.et_phone)
    EditText etPhone;
    @Bind(R.id.et_auth_code)
    EditText etAuthCode;
    @Bind(R.id.btn_receive_auth_code)
    CustomAuthCodeView btnReceiveAuthCode;

    /**
     * This is set only when a WeChat request was sent, so onResume looks for a code only after
     * that flow.
     */
    boolean isLoginWeChat = false;

    @Override
    protected LoginContract.Presenter createPresenter() {
        return new LoginPresenter();
    }

    @Override
    protected int attachLayout() {
        return R.layout.activity_login;
    }

    @Override
    protected void initData() {
        super.initData();
        // The app is registered with WeChatHelper during setup, before any tv_wechat click can
        // send a request.
        WeChatHelper.registerApp(getApplication());
    }

    @Override
    protected void initView() {

    }

    @OnClick({R.id.btn_receive_auth_code, R.id.btn_login, R.id.tv_wechat,R.id.tv_protocol, R.id.tv_to_register})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_receive_auth_code: {
                mPresenter.sendSmsCode(etPhone.getText().toString());
                // Focus moves to the code field right after the request so the user can type the
                // code next.
                etAuthCode.requestFocus();
            }
            break;

            case R.id.btn_login: {
                mPresenter.login(createParams());
            }
            break;

            case R.id.tv_wechat: {
                isLoginWeChat = true;
                WeChatHelper.sendReq(this);
            }
            break;

            case R.id.tv_protocol:{
                startActivity(PrivacyPolicyActivity.class);
            }break;

            case R.id.tv_to_register:{
                startActivityFinish(RegisterActivity.class);
            }break;
        }
    }

    public PhoneParams createParams() {
        // Both values are sent exactly as typed; empty fields give empty strings.
        PhoneParams params = new PhoneParams();
        params.setPhone(etPhone.getText().toString());
        params.setSmsCode(etAuthCode.getText().toString());
        return params;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        btnReceiveAuthCode.dispose();
    }

    @Override
    public void toMain() {
        startActivityFinish(MainActivity.class);
    }

    @Override
    public void startCountDown() {
        showToast(R.string.tips_send_message_success);
        // The countdown starts only after the presenter reports a successful send, not on the
        // click itself.
        btnReceiveAuthCode.startCountDown();
    }

    @Override
    public void toCompleteInformation(int loginType, String phone, String code) {
        Bundle bundle = new Bundle();
        bundle.putInt(Constant.IntentKey.LOGIN, loginType);
        bundle.putString(Constant.IntentKey.PHONE, phone);
        bundle.putString(Constant.IntentKey.CODE, code);
        startActivityFinish(CompleteInformationActivity.class, bundle);
    }


    @Override
    protected void onResume() {
        super.onResume();
        if (isLoginWeChat) {
            // The flag is cleared before the check, so a later resume without a new request never
            // logs in again. The code is cleared after use so it is sent once. If no code is
            // stored, nothing happens.
            isLoginWeChat = false;
            if (!TextUtils.isEmpty(WeChatHelper.getCode())) {
                mPresenter.loginWeChat(new LoginWeChatParams(WeChatHelper.getCode()));
                WeChatHelper.clearCode();
            }
        }
    }
}
