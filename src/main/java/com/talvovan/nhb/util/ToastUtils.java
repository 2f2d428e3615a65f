/*
 * Shows one long toast at a time: the static sToast is cancelled before each new message. Empty
 * messages are dropped. Calls from a background thread are moved to the main thread through
 * RxAndroid.
 */
package com.talvovan.nhb.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class ToastUtils {

  private static Toast sToast;

  public static void show(Context context, String msg) {

    if (Utils.isMainThread()) {
      toast(context, msg);
    } else {
      // Toasts must be shown on the main thread, so the call is posted there unchanged.
      AndroidSchedulers.mainThread().scheduleDirect(() -> toast(context, msg));
    }
  }

  public static void toast(Context context, String msg) {
    if (TextUtils.isEmpty(msg)) {
      return;
    }
    if (sToast != null) {
      sToast.cancel();
    }
    LogUtils.d("Toast:：" + msg);
    sToast = Toast.makeText(context, msg, Toast.LENGTH_LONG);
    sToast.show();
  }

  private static void cancel() {
    if (sToast != null) {
      sToast.cancel();
    }
  }

  private static Toast create(Context context) {
    Toast toast = new Toast(context);
    toast.setDuration(Toast.LENGTH_LONG);
    return toast;
  }
}
