package com.talvovan.nhb.http;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.JsonParseException;
import com.talvovan.nhb.App;
import com.talvovan.nhb.R;
import com.talvovan.nhb.bean.BaseBean;
import com.talvovan.nhb.bean.event.LogoutEvent;
import com.talvovan.nhb.constant.Account;
import com.talvovan.nhb.constant.Constant;
import com.talvovan.nhb.util.LogUtils;
import com.talvovan.nhb.util.RxBus;
import com.talvovan.nhb.view.activity.LoginActivity;

import io.reactivex.observers.DisposableObserver;

/**
 * Observer of a server answer: code 0 gives onSuccess with its data, any other code or a failed
 * call gives onFault. Shows the same progress dialog as OnLocalSub when given a Context. A token
 * expiry on a request sent with a token clears the account and goes back to login.
 */
public abstract class OnResultSub<T> extends DisposableObserver<BaseBean<T>> {
    private ProgressDialog progressDialog;
    /**
     * Whether the request went out with a token, read when the observer is made.
     */
    private final boolean withToken = !TextUtils.isEmpty(Account.getToken());

    public OnResultSub() {
        this(null);
    }

    public OnResultSub(Context context) {
        if (context != null) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage(context.getResources().getString(R.string.dialog_hint_default));
        }
    }

    @Override
    protected void onStart() {
        if (progressDialog != null) {
            progressDialog.show();
        }
    }

    @Override
    public void onNext(BaseBean<T> bean) {
        // Dismissed first on every path, including the logout one, which never reaches onSuccess
        // or onFault.
        dismissProgressDialog();
        if (bean.code == Constant.Http.SUCCESS) {
            onSuccess(bean.data);
        } else if (withToken && (bean.code == Constant.Http.TOKEN_10003
                || bean.code == Constant.Http.TOKEN_10009)) {
            // Reached only for a request that went out with a token; the same codes on a call made
            // without one, such as login, go to onFault. Neither callback runs here.
            Account.logout();
            RxBus.getDefault().post(new LogoutEvent());
            // NEW_TASK is needed to start from the application context; CLEAR_TASK drops every
            // screen of the logged-out account.
            App.getInstance().startActivity(new Intent(App.getInstance(), LoginActivity.class)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        } else {
            // An empty message falls back to the code written as text.
            onFault(bean.code, TextUtils.isEmpty(bean.message) ? String.valueOf(bean.code) : bean.message);
        }
    }

    @Override
    public void onError(Throwable e) {
        dismissProgressDialog();
        LogUtils.onError(e);
        // A JSON parse failure becomes DATA_ERR, anything else NO_MSG; errorMsg is the exception's
        // toString.
        onFault(e instanceof JsonParseException ? Constant.Http.DATA_ERR
                : Constant.Http.NO_MSG, e.toString());
    }

    @Override
    public void onComplete() {
        dismissProgressDialog();
    }

    private void dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            // Nulled so the dismiss runs once when onNext and onComplete both arrive.
            progressDialog = null;
        }
    }

    public abstract void onSuccess(T data);

    public abstract void onFault(int code, String errorMsg);
}
