/*
 * Two-step phone-number change. The user first confirms the current number with an SMS code, then
 * enters and confirms a new number. checkNewPhone records which step is active. The presenter
 * reports back through startCountDown, checkSuccess and getAccount. Finishing the second step
 * stores the new number and closes the screen.
 */
package com.talvovan.nhb.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.talvovan.nhb.R;
import com.talvovan.nhb.bean.AccountBean;
import com.talvovan.nhb.bean.params.PhoneParams;
import com.talvovan.nhb.constant.Account;
import com.talvovan.nhb.constant.Type;
import com.talvovan.nhb.mvp.base.BaseMvpActivity;
import com.talvovan.nhb.mvp.contract.AlertPhoneContract;
import com.talvovan.nhb.mvp.presenter.AlertPhonePresenter;
import com.talvovan.nhb.widget.CustomAuthCodeView;

public class AlertPhoneActivity extends BaseMvpActivity<AlertPhoneContract.View, AlertPhoneContract.Presenter>
    implements AlertPhoneContract.View{

  @Bind(R.id.et_phone )EditText etPhone;
  @Bind(R.id.et_auth_code)EditText etAuthCode;
  @Bind(R.id.tv_alert_desc) TextView tvAlertDesc;
  @Bind(R.id.btn)Button btn;
  @Bind(R.id.btn_receive_auth_code)CustomAuthCodeView btnReceiveAuthCode;


  /**
   * false means the current number is being verified; true means the new one.
   */
  private boolean checkNewPhone = false;//是否验证新手机号码

  @Override
  protected AlertPhoneContract.Presenter createPresenter() {
    return new AlertPhonePresenter();
  }

  @Override
  protected int attachLayout() {
    return R.layout.activity_alert_phone;
  }

  @Override
  protected void initView() {
    super.initView();
    initTitle(R.string.alert_phone_number);
    // Fetches the account so getAccount can show and pre-fill the current number.
    mPresenter.getAccount();
  }

  @OnClick({R.id.btn, R.id.btn_receive_auth_code})
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.btn:
        // Sends whatever number and code are in the fields. In step one that is the pre-filled
        // current number.
        mPresenter.checkSmsCode(createParams());
        etAuthCode.requestFocus();
        break;
      case R.id.btn_receive_auth_code:
        // The SMS type tells the server which step the code is for, so a code sent for one step
        // differs in type from the other.
        mPresenter.sendSmsCode(etPhone.getText().toString(), checkNewPhone ? Type.Sms.NEW_PHONE : Type.Sms.ORIGIN_PHONE);
        break;
    }
  }

  public PhoneParams createParams() {
    PhoneParams params = new PhoneParams();
    params.setPhone(etPhone.getText().toString());
    params.setSmsCode(etAuthCode.getText().toString());
    return params;
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    // Stops the code button's countdown so it does not run past the activity.
    btnReceiveAuthCode.dispose();
  }

  @Override public void startCountDown() {
    showToast(R.string.tips_send_message_success);
    btnReceiveAuthCode.startCountDown();
  }

  @Override public void checkSuccess(String phone) {
    // Second success: the verified new number becomes the account's phone and the screen closes.
    if (checkNewPhone) {
      Account.updatePhone(phone);
      finish();
    } else {
      // First success: switches to step two, empties both fields and resets the countdown so a
      // code for the new number can be requested.
      checkNewPhone = true;
      etAuthCode.setText("");
      etPhone.setText("");
      btn.setText(R.string.complete);
      tvAlertDesc.setText(R.string.check_new_phone);
      etPhone.setVisibility(View.VISIBLE);
      etPhone.requestFocus();
      btnReceiveAuthCode.clear();
    }
  }

  @Override public void getAccount(AccountBean.UserBean userBean) {
    tvAlertDesc.setText(getString(R.string.check_origin_phone, userBean.getPhone()));
    // Pre-filling the field makes createParams and sendSmsCode use the current number in step one.
    etPhone.setText(userBean.getPhone());
  }
}
