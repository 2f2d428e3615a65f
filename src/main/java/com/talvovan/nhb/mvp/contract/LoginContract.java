/*
 * Declares the MVP contract for logging in by phone with an SMS code or with WeChat params. Each
 * presenter method has a model counterpart adding an OnResultSub callback; the view starts a
 * countdown, moves to completing information or moves to main.
 */
package com.talvovan.nhb.mvp.contract;

import com.talvovan.nhb.bean.params.LoginWeChatParams;
import com.talvovan.nhb.bean.params.PhoneParams;
import com.talvovan.nhb.http.OnResultSub;
import com.talvovan.nhb.mvp.base.BaseContract;

public interface LoginContract {
    interface View extends BaseContract.IView {
        void startCountDown();

        /**
         * loginType, phone and code arrive as separate values rather than as the PhoneParams used
         * by login.
         */
        void toCompleteInformation(int loginType, String phone, String code);

        void toMain();
    }

    interface Model extends BaseContract.IModel {
        void sendSmsCode(String phone, OnResultSub callback);

        void login(PhoneParams params, OnResultSub callback);

        void loginWeChat(LoginWeChatParams params, OnResultSub callback);
    }

    interface Presenter extends BaseContract.IPresenter<View> {
        void sendSmsCode(String phone);

        void login(PhoneParams params);

        void loginWeChat(LoginWeChatParams params);
    }
}
