/*
 * Checks the two-step phone change against the test server. The form first shows the current
 * number and asks for an SMS code for it. After a valid code, the phone field appears for the new
 * number, and a second code for that number completes the change. The tests check the text for
 * each step, the server's user record, the cached account, and the toasts for empty, short, wrong
 * and taken inputs.
 */
package com.talvovan.nhb;

import static com.talvovan.nhb.CompleteInformationTest.openFromMine;
import static com.talvovan.nhb.CompleteInformationTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.talvovan.nhb.constant.Account;
import com.talvovan.nhb.view.activity.AlertPhoneActivity;

import org.junit.Test;

/** Changing the phone number, the current one checked first, then the new one. */
public class AlertPhoneTest extends AppTest {
    /**
     * Phone of the first user record on the test server; loginAs logs in with it.
     */
    private static final String OLD = "13800000001";

    /**
     * Reads the phone straight from the server's first user record, so the check doesn't depend on
     * the app's cache.
     */
    private static String phoneOfUser1() {
        return server.read("users").get(0).getAsJsonObject().get("phone").getAsString();
    }

    /** Asks for a code for the phone in the form and gives the code the server sent. */
    private static String receiveCode(AlertPhoneActivity activity, String phone) {
        click(activity, R.id.btn_receive_auth_code);
        // Waits for the server to record a code before the toast, so the returned code is never
        // null.
        waitUntil(() -> server.lastSmsCode(phone) != null);
        waitForToast(activity.getString(R.string.tips_send_message_success));
        return server.lastSmsCode(phone);
    }

    private static AlertPhoneActivity open() {
        loginAs(OLD);
        AlertPhoneActivity activity = launch(AlertPhoneActivity.class, openFromMine(R.id.tv_alert_phone));
        // The form is ready once the current number is filled in.
        waitUntil(() -> OLD.equals(text(activity, R.id.et_phone)));
        return activity;
    }

    private static void checkOldPhone(AlertPhoneActivity activity, String code) {
        type(activity, R.id.et_auth_code, code);
        click(activity, R.id.btn);
        // The phone field appearing is what marks the switch to the second step.
        waitUntil(() -> activity.findViewById(R.id.et_phone).getVisibility() == View.VISIBLE);
    }

    @Test
    public void changesThePhoneAfterCheckingOldAndNewNumber() {
        AlertPhoneActivity activity = open();
        assertEquals(activity.getString(R.string.check_origin_phone, OLD), text(activity, R.id.tv_alert_desc));
        assertEquals(View.GONE, activity.findViewById(R.id.et_phone).getVisibility());
        checkOldPhone(activity, receiveCode(activity, OLD));
        assertEquals(activity.getString(R.string.check_new_phone), text(activity, R.id.tv_alert_desc));
        // The first step only checks the old number; the server record is unchanged.
        assertEquals(OLD, phoneOfUser1());

        type(activity, R.id.et_phone, "13900000008");
        type(activity, R.id.et_auth_code, receiveCode(activity, "13900000008"));
        click(activity, R.id.btn);
        // The screen closes only after the second code is accepted, and both the server and the
        // cached account then hold the new number.
        waitUntil(activity::isFinishing);
        assertEquals("13900000008", phoneOfUser1());
        assertEquals("13900000008", Account.getUser().getPhone());
    }

    @Test
    public void rejectsBadCodesAndTakenOrMalformedNumbers() {
        AlertPhoneActivity activity = open();
        click(activity, R.id.btn);
        waitForToast(activity.getString(R.string.tips_auth_code_empty));
        String code = receiveCode(activity, OLD);
        // Dropping the first digit leaves a code that is too short, which is rejected before any
        // request.
        type(activity, R.id.et_auth_code, code.substring(1));
        click(activity, R.id.btn);
        waitForToast(activity.getString(R.string.tips_auth_code_not_legal));
        // A well-formed but wrong code: one more than the real one, wrapped at a million and
        // padded to six digits. For example "012345" becomes "012346" and "999999" becomes
        // "000000", so it never equals the real code.
        type(activity, R.id.et_auth_code, String.format("%06d", (Integer.parseInt(code) + 1) % 1_000_000));
        click(activity, R.id.btn);
        waitForToast("验证码错误");
        // A wrong code keeps the form on the first step.
        assertEquals(View.GONE, activity.findViewById(R.id.et_phone).getVisibility());
        checkOldPhone(activity, code);
        // The code button is ready again at once for the new number.
        assertTrue(activity.findViewById(R.id.btn_receive_auth_code).isEnabled());

        click(activity, R.id.btn_receive_auth_code);
        waitForToast(activity.getString(R.string.tips_phone_number_empty));
        // Ten digits, one short of a phone number, so the form rejects it as malformed.
        type(activity, R.id.et_phone, "1390000000");
        click(activity, R.id.btn_receive_auth_code);
        waitForToast(activity.getString(R.string.tips_phone_number_not_legal));
        // This number belongs to another user, so the server refuses it and sends no code, and
        // neither record changes.
        type(activity, R.id.et_phone, "13800000002");
        click(activity, R.id.btn_receive_auth_code);
        waitForToast("该手机号已被使用");
        assertNull(server.lastSmsCode("13800000002"));
        assertEquals(OLD, phoneOfUser1());
        assertEquals(OLD, Account.getUser().getPhone());
    }
}
