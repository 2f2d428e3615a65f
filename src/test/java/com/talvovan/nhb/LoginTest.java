/*
 * Drives LoginActivity under Robolectric through phone-code login and WeChat login, checking the
 * toasts, the next activity started and what Account holds afterwards. Phone tests get the SMS
 * code the test server recorded through requestCode, then type it back. WeChat tests install a
 * fake WeChat package and tap the WeChat entry. While the login screen is stopped, they hand
 * WXEntryActivity a hand-built authorisation answer, then resume the login screen to see what it
 * starts. A known user ends in MainActivity with Account filled. A new or incomplete user ends in
 * CompleteInformationActivity with Account still null and a LOGIN extra of 0 for phone or 1 for
 * WeChat.
 */
package com.talvovan.nhb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.widget.TextView;

import com.talvovan.nhb.constant.Account;
import com.talvovan.nhb.constant.Constant;
import com.talvovan.nhb.view.activity.CompleteInformationActivity;
import com.talvovan.nhb.view.activity.LoginActivity;
import com.talvovan.nhb.view.activity.MainActivity;
import com.talvovan.nhb.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Login by phone code and by WeChat. */
public class LoginTest extends AppTest {

    /**
     * Waits for the sent-code toast before reading the code, because the server holds a code for
     * the phone only once the request has gone through.
     */
    private static String requestCode(LoginActivity login, String phone) {
        type(login, R.id.et_phone, phone);
        click(login, R.id.btn_receive_auth_code);
        waitForToast("验证码已发送");
        return server.lastSmsCode(phone);
    }

    /**
     * Compares class names of the intent's explicit component, so the intent must name one.
     */
    private static void assertStarted(Class<?> type, Intent intent) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void phoneLoginStoresAccountAndOpensMain() {
        LoginActivity login = launch(LoginActivity.class);
        String code = requestCode(login, "13800000001");
        // After a send, the button is disabled and shows a countdown, and the test waits for the
        // 59S value to see it tick.
        TextView button = login.findViewById(R.id.btn_receive_auth_code);
        assertFalse(button.isEnabled());
        waitUntil(() -> button.getText().toString().equals("59S"));
        type(login, R.id.et_auth_code, code);
        click(login, R.id.btn_login);
        // Success must both start MainActivity and finish the login screen.
        assertStarted(MainActivity.class, waitForStarted(login));
        assertTrue(login.isFinishing());
        assertEquals("13800000001", Account.getUser().getPhone());
        assertEquals("张三", Account.getUser().getRealName());
        assertFalse(Account.getToken().isEmpty());
        // Marks this as a phone login; the WeChat path at the end of the file expects false.
        assertTrue(Account.isLoginPhone());
    }

    @Test
    public void phoneAndCodeChecksStopBeforeTheServer() {
        LoginActivity login = launch(LoginActivity.class);
        // The checks run in order: empty phone, then a 10-digit phone. The login button checks the
        // phone first too, so its toast is the phone-length one. No code was requested, so the
        // button stays enabled.
        click(login, R.id.btn_receive_auth_code);
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        type(login, R.id.et_phone, "1380000000");
        click(login, R.id.btn_receive_auth_code);
        assertEquals("请输入11位手机号", ShadowToast.getTextOfLatestToast());
        click(login, R.id.btn_login);
        assertEquals("请输入11位手机号", ShadowToast.getTextOfLatestToast());
        assertTrue(login.findViewById(R.id.btn_receive_auth_code).isEnabled());

        String code = requestCode(login, "13800000002");
        click(login, R.id.btn_login);
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        // substring(1) drops the first digit, leaving 5 digits, which trips the length check. The
        // next code is a valid length but is chosen to differ from the real one: 111111 if the
        // real code is 000000, otherwise 000000.
        type(login, R.id.et_auth_code, code.substring(1));
        click(login, R.id.btn_login);
        assertEquals("请输入6位验证码", ShadowToast.getTextOfLatestToast());
        type(login, R.id.et_auth_code, code.equals("000000") ? "111111" : "000000");
        click(login, R.id.btn_login);
        waitForToast("验证码错误");
        // A wrong code starts nothing and stores no account.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertNull(Account.getAccount());
    }

    @Test
    public void incompleteUserGoesOnToCompleteInformationWithPhone() {
        LoginActivity login = launch(LoginActivity.class);
        type(login, R.id.et_auth_code, requestCode(login, "13800000003"));
        click(login, R.id.btn_login);
        Intent next = waitForStarted(login);
        assertStarted(CompleteInformationActivity.class, next);
        assertEquals("13800000003", next.getStringExtra(Constant.IntentKey.PHONE));
        // The default of -1 would show up if the LOGIN extra were missing.
        assertEquals(0, next.getIntExtra(Constant.IntentKey.LOGIN, -1));
        assertNull(Account.getAccount());
    }

    /** What WeChat sends to the app's WXEntryActivity after an authorisation request. */
    private static Intent weChatAnswer(int errCode, String code) {
        // Builds the response the way the SDK serialises it with toBundle, then adds the message
        // fields WXEntryActivity receives alongside it.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        resp.state = "nbh_login";
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        String content = "weixin://sendresp";
        extras.putString("wx_token_key", "com.tencent.mm.openapi.token");
        extras.putString("_mmessage_content", content);
        extras.putInt("_mmessage_sdkVersion", Build.SDK_INT);
        extras.putString("_mmessage_appPackage", "com.tencent.mm");
        // Takes the same content, SDK version and package values stored in the extras just above,
        // so those must change together.
        extras.putByteArray("_mmessage_checksum",
                com.tencent.mm.opensdk.channel.a.a.a(content, Build.SDK_INT, "com.tencent.mm"));
        return new Intent().setClassName(RuntimeEnvironment.getApplication(), WXEntryActivity.class.getName())
                .putExtras(extras);
    }

    /** Taps WeChat on the login screen, lets WeChat answer, and returns to the login screen. */
    private static LoginActivity loginWeChat(int errCode, String code) {
        // setup() runs the activity through create, start and resume so it can take clicks.
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity login = controller.get();
        click(login, R.id.tv_wechat);
        // With WeChat installed, the tap starts an activity in the com.tencent.mm package.
        assertEquals("com.tencent.mm", shadowOf(login).getNextStartedActivity().getComponent().getPackageName());
        // Pausing and stopping mimics leaving for WeChat, and the restart and resume below mimic
        // coming back, after which the test expects the login screen to act on the answer.
        controller.pause().stop();
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, weChatAnswer(errCode, code)).setup().get();
        assertTrue(entry.isFinishing());
        controller.restart().resume();
        return login;
    }

    @Test
    public void weChatLoginOpensMainForKnownUserOrCompleteInformationForNewOne() {
        LoginActivity login = launch(LoginActivity.class);
        click(login, R.id.tv_wechat);
        // Without the package installed, the tap only shows a toast.
        assertEquals("您的设备未安装微信客户端", ShadowToast.getTextOfLatestToast());

        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        // Registering a PackageInfo for com.tencent.mm is enough for the later taps to treat
        // WeChat as installed.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);

        login = loginWeChat(BaseResp.ErrCode.ERR_USER_CANCEL, null);
        // Idling the main looper lets any posted work run, so the null check really shows that a
        // cancel starts nothing.
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(login).getNextStartedActivity());

        login = loginWeChat(BaseResp.ErrCode.ERR_OK, "newfarmer");
        Intent next = waitForStarted(login);
        assertStarted(CompleteInformationActivity.class, next);
        // The test expects the extra to carry wx-newfarmer rather than the raw code newfarmer.
        assertEquals("wx-newfarmer", next.getStringExtra(Constant.IntentKey.CODE));
        assertEquals(1, next.getIntExtra(Constant.IntentKey.LOGIN, -1));
        assertNull(Account.getAccount());

        // The code zhangsan leads to the user with phone 13800000001, but the login counts as
        // WeChat, not phone.
        login = loginWeChat(BaseResp.ErrCode.ERR_OK, "zhangsan");
        assertStarted(MainActivity.class, waitForStarted(login));
        assertEquals("13800000001", Account.getUser().getPhone());
        assertFalse(Account.isLoginPhone());
    }
}
