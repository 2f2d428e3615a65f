/*
 * Drives the app through Robolectric against the test server of AppTest to check the account
 * flows. One test opens the privacy policy from the login screen and from the Mine tab and closes
 * it with back. Another logs out from Mine. The third resets the server so the stored token
 * becomes unknown, and checks that requests then lead back to login with the stored account
 * removed and, for the start screen, the task cleared.
 */
package com.talvovan.nhb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.TextView;

import com.talvovan.nhb.constant.Account;
import com.talvovan.nhb.constant.Constant;
import com.talvovan.nhb.view.activity.LoginActivity;
import com.talvovan.nhb.view.activity.MainActivity;
import com.talvovan.nhb.view.activity.PrivacyPolicyActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The privacy policy, logout from Mine, and the way back to login on an expired token. */
public class AccountTest extends AppTest {

    /**
     * Opens the main screen and switches to the Mine tab, where the privacy, user name and logout
     * views are.
     */
    private static MainActivity mine() {
        MainActivity main = launch(MainActivity.class);
        click(main, R.id.rb_mine);
        return main;
    }

    /**
     * A return to login must also drop the account, both in memory and under the account key of
     * the "nhb" preferences.
     */
    private static void assertLogin(Intent intent) {
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        assertNull(Account.getAccount());
        SharedPreferences sp = RuntimeEnvironment.getApplication().getSharedPreferences("nhb", 0);
        assertTrue(!sp.contains(Constant.SpKey.ACCOUNT));
    }

    private static void assertPrivacyPolicy(Intent intent) {
        assertEquals(PrivacyPolicyActivity.class.getName(), intent.getComponent().getClassName());
        // The started intent is launched as it is, so the policy screen is checked as the app
        // really opens it. Its title must read "隐私政策" and back must close it.
        Activity policy = launch(PrivacyPolicyActivity.class, intent);
        assertEquals("隐私政策", ((TextView) policy.findViewById(R.id.tv_title)).getText().toString());
        click(policy, R.id.iv_back);
        assertTrue(policy.isFinishing());
    }

    @Test
    public void privacyPolicyOpensFromLoginAndFromMine() {
        LoginActivity login = launch(LoginActivity.class);
        click(login, R.id.tv_protocol);
        assertPrivacyPolicy(waitForStarted(login));

        // The second route needs a logged-in user, because the Mine tab belongs to the main
        // screen.
        loginAs("13800000001");
        MainActivity main = mine();
        click(main, R.id.tv_privacy_policy);
        assertPrivacyPolicy(waitForStarted(main));
    }

    @Test
    public void logoutFromMineReturnsToLoginWithoutAccount() {
        loginAs("13800000002");
        MainActivity main = mine();
        // Waits for the profile to load, shown by the company name in the user name view, so
        // logout runs on a fully loaded screen.
        waitUntil(() -> "绿野农业有限公司".equals(((TextView) main.findViewById(R.id.tv_user_name)).getText().toString()));
        click(main, R.id.btn_exit);
        assertLogin(waitForStarted(main));
        assertTrue(main.isFinishing());
    }

    @Test
    public void expiredTokenReturnsToLogin() {
        // 10003 on a request sent with a token also counts as expired, not as a user to complete
        loginAs("13800000001");
        // After the reset the server no longer knows the token stored by loginAs, while the app
        // still sends it.
        server.reset();
        LoginActivity login = launch(LoginActivity.class);
        type(login, R.id.et_phone, "13800000003");
        click(login, R.id.btn_receive_auth_code);
        waitForToast("验证码已发送");
        type(login, R.id.et_auth_code, server.lastSmsCode("13800000003"));
        click(login, R.id.btn_login);
        assertLogin(waitForStarted(login));
        // Exactly one screen is started: the failed login leads to the login screen once and to
        // nothing after it.
        assertNull(shadowOf(login).getNextStartedActivity());

        // 10009: the stored account's token is one the server no longer knows
        loginAs("13800000001");
        server.reset();
        MainActivity main = launch(MainActivity.class);
        Intent next = waitForStarted(main);
        assertLogin(next);
        // Only the clear-task bit is compared, so other flags on the intent don't matter.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK);
    }
}
