/*
 * Wraps the WeChat open SDK for login. registerApp creates and registers the static API handle,
 * and sendReq asks the WeChat client for user-info authorization. The code that comes back is held
 * in a static field until it is cleared.
 */
package com.talvovan.nhb.constant;

import android.app.Application;

import com.talvovan.nhb.mvp.base.BaseContract;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WeChatHelper {
    public static final String WX_APP_ID = "YOUR_WX_APP_ID";
    public static IWXAPI mWxApi;

    private static String sCode;

    //向微信注册
    public static void registerApp(Application mContext) {
        mWxApi = WXAPIFactory.createWXAPI(mContext, WX_APP_ID, false);
        mWxApi.registerApp(WX_APP_ID);
    }

    public static void sendReq(BaseContract.IView view) {
        // registerApp must run first, because mWxApi is null until then.
        if (!mWxApi.isWXAppInstalled()) {
            view.showToast("您的设备未安装微信客户端");
        } else {
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "nbh_login";
            mWxApi.sendReq(req);
        }
    }

    public static void saveCode(String code) {
        sCode = code;
    }

    public static String getCode() {
        return sCode;
    }

    public static void clearCode() {
        // Clearing stores an empty string, so getCode returns null only before any code has been
        // saved.
        saveCode("");
    }
}
