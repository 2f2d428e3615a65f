/*
 * Registration screen: the user types a phone number, asks for an SMS code and then submits phone
 * and code. Every click goes through onClick, which hands work to the presenter created in
 * createPresenter. startCountDown and toCompleteInformation are the contract's view methods: the
 * first confirms with a toast and starts the code button's countdown, the second moves on with the
 * phone number. The countdown widget is disposed in onDestroy.
 */
package com.talvovan.nhb.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import com.talvovan.nhb.R;
import com.talvovan.nhb.bean.params.PhoneParams;
import com.talvovan.nhb.constant.Constant;
import com.talvovan.nhb.mvp.base.BaseMvpActivity;
import com.talvovan.nhb.mvp.contract.RegisterContract;
import com.talvovan.nhb.mvp.presenter.RegisterPresenter;
import com.talvovan.nhb.widget.CustomAuthCodeView;

public class RegisterActivity extends BaseMvpActivity<RegisterContract.View, RegisterContract.Presenter> implements RegisterContract.View {
    @Bind(R.id.et_phone)
    EditText etPhone;
    @Bind(R.id.et_auth_code)
    EditText etAuthCode;
    @Bind(R.id.btn_receive_auth_code)
    CustomAuthCodeView btnReceiveAuthCode;
    @Bind(R.id.btn_register)
    Button btnRegister;

    @Override
    protected RegisterContract.Presenter createPresenter() {
        return new RegisterPresenter();
    }

    @Override
    protected int attachLayout() {
        return R.layout.activity_register;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after the base teardown, so btnReceiveAuthCode must still be bound at that point.
        btnReceiveAuthCode.dispose();
    }

    @Override
    public void startCountDown() {
        showToast(R.string.tips_send_message_success);
        btnReceiveAuthCode.startCountDown();
    }

    @Override
    public void toCompleteInformation(String phone) {
        Bundle bundle = new Bundle();
        // The phone travels under Constant.IntentKey.PHONE, the key the next screen has to read it
        // from.
        bundle.putString(Constant.IntentKey.PHONE, phone);
        startActivityFinish(CompleteInformationActivity.class, bundle);
    }

    @OnClick({R.id.btn_receive_auth_code, R.id.btn_register, R.id.tv_to_login})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_receive_auth_code:
                // The phone text is sent exactly as typed, empty or not. Focus then moves to the
                // code field so the user can enter the code next.
                mPresenter.sendSmsCode(etPhone.getText().toString());
                etAuthCode.requestFocus();
                break;
            case R.id.btn_register:
                // The fields are read at click time, so whatever they hold then, including empty
                // text, is what gets submitted.
                mPresenter.register(createParams());
                break;
            case R.id.tv_to_login:
                startActivityFinish(LoginActivity.class);
                break;
        }
    }

    /**
     * EditText text is turned into strings, so empty fields yield "" rather than null.
     */
    public PhoneParams createParams() {
        PhoneParams params = new PhoneParams();
        params.setPhone(etPhone.getText().toString());
        params.setSmsCode(etAuthCode.getText().toString());
        return params;
    }
}
