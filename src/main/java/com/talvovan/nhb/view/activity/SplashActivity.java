/*
 * Splash screen that waits 500 ms and then opens MainActivity when Account holds a saved account,
 * or LoginActivity when it does not, in both cases through startActivityFinish.
 */
package com.talvovan.nhb.view.activity;

import com.talvovan.nhb.R;
import com.talvovan.nhb.base.BaseActivity;
import com.talvovan.nhb.bean.AccountBean;
import com.talvovan.nhb.constant.Account;
import com.talvovan.nhb.util.Utils;

import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

public class SplashActivity extends BaseActivity {

    @Override
    protected int attachLayout() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initView() {
        // Utils.applySchedulers picks the threads used for the delayed callback that performs the
        // navigation.
        Observable.timer(500, TimeUnit.MILLISECONDS)
                .compose(Utils.applySchedulers())
                .subscribe(aLong -> {
                    // A null account means no stored login, which selects the login screen.
                    AccountBean accountBean = Account.getAccount();
                    if (accountBean == null) {
                        startActivityFinish(LoginActivity.class);
                    } else {
                        startActivityFinish(MainActivity.class);
                    }
                });
    }
}
