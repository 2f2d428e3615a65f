package com.talvovan.nhb.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.talvovan.nhb.constant.WeChatHelper;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * WeChat's answer screen: keeps the code of a granted login for LoginActivity, then closes.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent pointing at the latest WeChat answer.
        setIntent(intent);
        handleIntent(intent);
    }

    /**
     * An intent that carries no WeChat answer gets no callback, so the screen closes at once.
     */
    private void handleIntent(Intent intent) {
        // mWxApi must be set before this screen opens.
        if (!WeChatHelper.mWxApi.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {
        // Requests from WeChat are not handled; the screen just closes.
        finish();
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Only a successful login answer saves a code; a cancel, a denial or any other answer just
        // closes.
        if (baseResp instanceof SendAuth.Resp && baseResp.errCode == BaseResp.ErrCode.ERR_OK) {
            WeChatHelper.saveCode(((SendAuth.Resp) baseResp).code);
        }
        finish();
    }
}
