/*
 * Declares the MVP contract for a screen that sends and checks SMS codes, submits PhoneParams
 * through alertPhone and reads the account user. Each presenter method mirrors a model method
 * minus its callback; three model methods take OnResultSub, while getAccount takes OnLocalSub.
 */
package com.talvovan.nhb.mvp.contract;

import com.talvovan.nhb.bean.AccountBean;
import com.talvovan.nhb.bean.params.PhoneParams;
import com.talvovan.nhb.http.OnLocalSub;
import com.talvovan.nhb.http.OnResultSub;
import com.talvovan.nhb.mvp.base.BaseContract;

public interface AlertPhoneContract {
    interface View extends BaseContract.IView {
        void getAccount(AccountBean.UserBean user);

        /**
         * checkSuccess hands the view the phone number as a String, not the PhoneParams that
         * checkSmsCode takes.
         */
        void checkSuccess(String phoneNumber);

        void startCountDown();
    }

    interface Model extends BaseContract.IModel {
        /**
         * Unlike the LoginContract and RegisterContract versions, this sendSmsCode takes an int
         * codeType next to the phone.
         */
        void sendSmsCode(String phone, int codeType, OnResultSub callback);

        void checkSmsCode(PhoneParams params, OnResultSub callback);

        void alertPhone(PhoneParams params, OnResultSub callback);

        void getAccount(OnLocalSub callback);
    }

    interface Presenter extends BaseContract.IPresenter<View> {
        void sendSmsCode(String phone, int codeType);

        void checkSmsCode(PhoneParams params);

        void alertPhone(PhoneParams params);

        void getAccount();
    }
}
