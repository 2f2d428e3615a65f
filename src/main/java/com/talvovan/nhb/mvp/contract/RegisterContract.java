/*
 * Declares the MVP contract for registering by phone with an SMS code. sendSmsCode and register
 * each have a model counterpart adding an OnResultSub callback; the view starts a countdown or
 * moves on with the phone number.
 */
package com.talvovan.nhb.mvp.contract;

import com.talvovan.nhb.bean.params.PhoneParams;
import com.talvovan.nhb.http.OnResultSub;
import com.talvovan.nhb.mvp.base.BaseContract;

public interface RegisterContract {
    interface View extends BaseContract.IView {
        /**
         * Only the phone number is passed on, unlike the LoginContract version, which also takes
         * loginType and code.
         */
        void toCompleteInformation(String phoneNumber);

        void startCountDown();
    }

    interface Model extends BaseContract.IModel {
        void sendSmsCode(String phone, OnResultSub callback);

        void register(PhoneParams params, OnResultSub callback);
    }

    interface Presenter extends BaseContract.IPresenter<View> {
        void sendSmsCode(String phone);

        void register(PhoneParams params);
    }
}
