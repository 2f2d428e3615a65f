/*
 * Covers sign-up: from login to the register screen, a code sent by SMS from the test server, and
 * on to the details screen with the phone number. It also checks the toast for each bad input and
 * the link back to login. requestCode is the shared step: it types the phone, asks for a code,
 * waits for the sent toast and reads the code the server recorded, so no test needs a fixed code.
 */
package com.talvovan.nhb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.talvovan.nhb.constant.Constant;
import com.talvovan.nhb.view.activity.CompleteInformationActivity;
import com.talvovan.nhb.view.activity.LoginActivity;
import com.talvovan.nhb.view.activity.RegisterActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Sign-up by phone code, on to the details screen; its link back to login. */
public class RegisterTest extends AppTest {

    private static String requestCode(RegisterActivity register, String phone) {
        type(register, R.id.et_phone, phone);
        click(register, R.id.btn_receive_auth_code);
        waitForToast("验证码已发送");
        // The code is read from what the server sent to this phone.
        return server.lastSmsCode(phone);
    }

    @Test
    public void registerFromLoginChecksCodeAndGoesOnWithPhone() {
        LoginActivity login = launch(LoginActivity.class);
        click(login, R.id.tv_to_register);
        Intent opened = waitForStarted(login);
        assertEquals(RegisterActivity.class.getName(), opened.getComponent().getClassName());
        assertTrue(login.isFinishing());
        RegisterActivity register = launch(RegisterActivity.class, opened);
        String code = requestCode(register, "13900000009");
        // After a successful send, the request button is disabled.
        assertFalse(register.findViewById(R.id.btn_receive_auth_code).isEnabled());
        type(register, R.id.et_auth_code, code);
        click(register, R.id.btn_register);
        Intent next = waitForStarted(register);
        assertEquals(CompleteInformationActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("13900000009", next.getStringExtra(Constant.IntentKey.PHONE));
        assertTrue(register.isFinishing());
    }

    @Test
    public void mistakesShowTheirToastAndStay() {
        RegisterActivity register = launch(RegisterActivity.class);
        // The phone is checked first, so an empty phone stops the flow before anything else.
        click(register, R.id.btn_register);
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        // A 12-digit number fails the length check; nothing is sent, so the button stays enabled.
        type(register, R.id.et_phone, "139000000091");
        click(register, R.id.btn_receive_auth_code);
        assertEquals("请输入11位手机号", ShadowToast.getTextOfLatestToast());
        assertTrue(register.findViewById(R.id.btn_receive_auth_code).isEnabled());

        String code = requestCode(register, "13900000008");
        click(register, R.id.btn_register);
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        // One extra digit gives a 7-digit code, which fails the 6-digit rule before the server is
        // asked.
        type(register, R.id.et_auth_code, code + "1");
        click(register, R.id.btn_register);
        assertEquals("请输入6位验证码", ShadowToast.getTextOfLatestToast());
        // The wrong code always differs from the real one: if the real code is 000000, 111111 is
        // sent instead.
        type(register, R.id.et_auth_code, code.equals("000000") ? "111111" : "000000");
        click(register, R.id.btn_register);
        waitForToast("验证码错误");
        // After the server rejects the code, no next screen starts and the screen stays open.
        assertNull(shadowOf(register).getNextStartedActivity());
        assertFalse(register.isFinishing());
    }

    @Test
    public void linkReturnsToLogin() {
        RegisterActivity register = launch(RegisterActivity.class);
        click(register, R.id.tv_to_login);
        assertEquals(LoginActivity.class.getName(), waitForStarted(register).getComponent().getClassName());
        assertTrue(register.isFinishing());
    }
}
