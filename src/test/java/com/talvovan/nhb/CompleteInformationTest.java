/*
 * Drives the details screen through its two entry paths, a phone login whose SMS code is read back
 * from the backend and a WeChat login whose code is saved before the login screen resumes, and
 * opens it a third way from the Mine tab to edit an existing account. Tests fill fields by view
 * id, feed a GPS fix through the shadow LocationManager, and choose a region by tapping rows of
 * the bottom list dialog, one level at a time. Outcomes are checked on screen, in the server's
 * stored users and in Account, which the base class empties before each test.
 */
package com.talvovan.nhb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.talvovan.nhb.constant.Account;
import com.talvovan.nhb.constant.Constant;
import com.talvovan.nhb.constant.WeChatHelper;
import com.talvovan.nhb.view.activity.AlertLocationActivity;
import com.talvovan.nhb.view.activity.CompleteInformationActivity;
import com.talvovan.nhb.view.activity.LoginActivity;
import com.talvovan.nhb.view.activity.MainActivity;
import com.talvovan.nhb.view.fragment.BottomListDialog;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Completing the details after sign-up, and editing one's own details. */
public class CompleteInformationTest extends AppTest {

    /** Phone login of a phone without account; it goes on to complete its details. */
    static CompleteInformationActivity openFromLogin(String phone) {
        // The steps must run in this order: the screen requests the code, the test waits until the
        // server has recorded it, types it and logs in. The login then starts the details screen,
        // and the helper relaunches it from that intent.
        LoginActivity login = launch(LoginActivity.class);
        type(login, R.id.et_phone, phone);
        click(login, R.id.btn_receive_auth_code);
        // The request reaches the server from another thread, so the code can only be read once it
        // is no longer null.
        waitUntil(() -> server.lastSmsCode(phone) != null);
        type(login, R.id.et_auth_code, server.lastSmsCode(phone));
        click(login, R.id.btn_login);
        // Launching from the intent the login started hands the details screen the same extras it
        // would get in the app.
        return launch(CompleteInformationActivity.class, waitForStarted(login));
    }

    /** Opens Mine on the main screen and taps the row with this id. */
    static Intent openFromMine(int row) {
        // Gives back the intent rather than an activity, so the caller can launch whichever screen
        // the row opened.
        MainActivity main = launch(MainActivity.class);
        click(main, R.id.rb_mine);
        click(main, row);
        return waitForStarted(main);
    }

    static void grantLocation() {
        // Must be called before the details screen starts. Without it the screen shows the
        // denied-permission hint and gets no fix, as registrationChecksFieldsLocationAndRegion
        // relies on.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /** The device's GPS reports this position. */
    static void simulateLocation(double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        // The fix goes to listeners the screen registered with the system LocationManager, so
        // callers wait for the address text rather than reading it at once.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class)).simulateLocation(location);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String user(int index, String field) {
        // Index is the position in the server's user array, and every value is read with
        // getAsString, so numbers come back as text ("10"). A field the row lacks gives null,
        // which is how a test checks that an account has no phone.
        JsonObject user = server.read("users").get(index).getAsJsonObject();
        return user.has(field) ? user.get(field).getAsString() : null;
    }

    /** Opens the region picker and taps the named rows in turn. */
    private static void pickRegion(CompleteInformationActivity activity, String... names) {
        // Tapping the address field is what opens the region picker dialog.
        click(activity, R.id.et_service_address);
        tapRows(activity, names);
        // The picker dismisses itself after the last level. Once its fragment is gone, the chosen
        // name is in the field.
        waitUntil(() -> picker(activity) == null);
    }

    private static DialogFragment picker(CompleteInformationActivity activity) {
        // Found by its tag, so this returns null once the dialog has been dismissed.
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(BottomListDialog.TAG);
    }

    private static void tapRows(CompleteInformationActivity activity, String... names) {
        for (String name : names) {
            View[] row = new View[1];
            // Each tap loads the next level over the network, so the next name appears only later.
            // Polling here waits for it, and a name that never shows fails after the 10 s limit.
            waitUntil(() -> (row[0] = findRow(picker(activity), name)) != null);
            row[0].performClick();
        }
    }

    private static View findRow(DialogFragment dialog, String name) {
        // Searches every page in the dialog's child fragment manager, one per level, and returns
        // the first match in that order. A name present at two levels would therefore hit the
        // earlier page.
        for (Fragment page : dialog.getChildFragmentManager().getFragments()) {
            // A page whose view is not created yet is skipped rather than failing.
            RecyclerView rv = page.getView() == null ? null : page.getView().findViewById(R.id.rv);
            // Only rows laid out as children are compared, not every item of the adapter.
            for (int i = 0; rv != null && i < rv.getChildCount(); i++) {
                TextView row = rv.getChildAt(i).findViewById(R.id.tv_address);
                if (name.equals(row.getText().toString())) return rv.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void newPhoneUserCompletesDetailsAndGetsToMain() {
        // Granted before launch, so the screen asks for a fix instead of toasting the denied hint.
        grantLocation();
        CompleteInformationActivity activity = openFromLogin("13900000009");
        simulateLocation(31.25, 120.6);
        // The screen writes both coordinates with five decimals, so 31.25 is shown as 31.25000 and
        // 120.6 as 120.60000.
        waitUntil(() -> text(activity, R.id.tv_location_address).equals("北纬31.25000° 东经120.60000°"));
        type(activity, R.id.et_one, "王五");
        type(activity, R.id.et_two, "320506199001011234");
        // The four taps go province, city, district, town. The field then shows only the last,
        // short name.
        pickRegion(activity, "江苏", "苏州", "吴中", "东山");
        assertEquals("东山", text(activity, R.id.et_service_address));
        click(activity, R.id.btn_save_data);

        assertEquals(MainActivity.class.getName(), waitForStarted(activity).getComponent().getClassName());
        // Index 3 is the new row: the seed holds three users, as
        // registrationChecksFieldsLocationAndRegion asserts when a save fails.
        assertEquals("13900000009", user(3, "phone"));
        assertEquals("10", user(3, "orgId"));
        assertEquals("31.25", user(3, "latitude"));
        assertEquals("王五", Account.getUser().getRealName());
        assertTrue(Account.isLoginPhone());
    }

    @Test
    public void weChatCompanyRegistersWithoutPhone() {
        grantLocation();
        LoginActivity login = launch(LoginActivity.class);
        click(login, R.id.tv_wechat);
        WeChatHelper.saveCode("lvye");  // WeChat's answer, as WXEntryActivity keeps it
        // Pausing and resuming the login screen is what makes it read the saved code and go on, as
        // a return from WeChat would.
        pauseAndResume(login);
        Intent next = waitForStarted(login);
        // The details screen receives "wx-lvye" as its code, not the saved "lvye".
        assertEquals("wx-lvye", next.getStringExtra(Constant.IntentKey.CODE));
        CompleteInformationActivity activity = launch(CompleteInformationActivity.class, next);

        // Choosing enterprise shows the business layout, whose fields one to four take the company
        // entries typed below.
        click(activity, R.id.rb_enterprise_farmers);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_business).getVisibility());
        type(activity, R.id.et_one, "青山农场");
        type(activity, R.id.et_two, "91330523MA2B000009");
        type(activity, R.id.et_three, "赵六");
        click(activity, R.id.btn_save_data);
        // The fourth field is still empty, so the save is refused with the complete-information
        // toast.
        waitForToast(activity.getString(R.string.tips_plz_complete_information));
        type(activity, R.id.et_four, "0572-5550009");
        simulateLocation(30.6, 119.7);
        // Any address text will do here, since its format is checked in the phone test.
        waitUntil(() -> !text(activity, R.id.tv_location_address).isEmpty());
        // A province picked again replaces the levels chosen under the first one.
        pickRegion(activity, "江苏", "南京", "浙江", "湖州", "安吉", "递铺");
        click(activity, R.id.btn_save_data);

        assertEquals(MainActivity.class.getName(), waitForStarted(activity).getComponent().getClassName());
        assertEquals("wx-lvye", user(3, "wxUnionId"));
        // null means the stored row has no phone field at all.
        assertNull(user(3, "phone"));
        assertEquals("0572-5550009", user(3, "companyContactWay"));
        // Only the second province's levels form the full name, which shows the earlier province
        // and city were discarded.
        assertEquals("浙江省湖州市安吉县递铺街道", user(3, "regionFullName"));
        assertEquals("青山农场", Account.getUser().getCompanyName());
        assertFalse(Account.isLoginPhone());
    }

    @Test
    public void regionPickerKeepsItsLevelsWhenTheScreenResumes() {
        CompleteInformationActivity activity = openFromLogin("13900000009");
        click(activity, R.id.et_service_address);
        tapRows(activity, "江苏");
        // The screen is paused and resumed while the picker has one level chosen. The tabs checked
        // next show whether the picker kept that choice.
        pauseAndResume(activity);
        TabLayout tabs = picker(activity).getView().findViewById(R.id.layout_tab);
        // Two tabs: the province chosen and the level still to pick.
        assertEquals(2, tabs.getTabCount());
        // The tab shows the province's full name, while its row showed the short one.
        assertEquals("江苏省", tabs.getTabAt(0).getText().toString());
        tapRows(activity, "苏州", "吴中", "东山");
        waitUntil(() -> picker(activity) == null);
        assertEquals("东山", text(activity, R.id.et_service_address));
    }

    @Test
    public void registrationChecksFieldsLocationAndRegion() {
        CompleteInformationActivity activity = openFromLogin("13900000009");
        // Location is never granted in this test, so this hint appears on its own when the screen
        // starts.
        String denied = "请前往设置允许定位权限，否则无法定位位置";
        waitForToast(denied);
        click(activity, R.id.btn_save_data);
        waitForToast(activity.getString(R.string.tips_plz_complete_information));
        type(activity, R.id.et_one, "王五");
        // Seventeen digits are refused as an ID number.
        type(activity, R.id.et_two, "32050619900101123");
        click(activity, R.id.btn_save_data);
        waitForToast(activity.getString(R.string.tips_identification_number_not_legal));
        // Fifteen digits pass this check, so the next refusal comes from the missing location.
        type(activity, R.id.et_two, "320506900101123");
        click(activity, R.id.btn_save_data);
        waitForToast("未获取到当前定位信息");

        // Denied, the location row repeats the hint; granted, it opens the map picker.
        shadowOf(activity).clearNextStartedActivities();
        // With the permission denied, this tap repeats the hint and starts nothing, as the null
        // check below confirms.
        click(activity, R.id.tv_location_address);
        waitForToast(denied);
        assertNull(shadowOf(activity).getNextStartedActivity());
        grantLocation();
        click(activity, R.id.tv_location_address);
        Intent picker = waitForStarted(activity);
        assertEquals(AlertLocationActivity.class.getName(), picker.getComponent().getClassName());
        // A cancelled map picker leaves the location field empty.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_CANCELED, null);
        assertEquals("", text(activity, R.id.tv_location_address));
        PoiInfo place = new PoiInfo();
        place.address = "东山镇村口";
        place.location = new LatLng(31.08, 120.42);
        // The picked place travels as a PoiInfo under the BEAN key, and the field takes its
        // address.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra(Constant.IntentKey.BEAN, place));
        assertEquals("东山镇村口", text(activity, R.id.tv_location_address));
        click(activity, R.id.btn_save_data);
        // Region is checked after location, so this is the remaining refusal.
        waitForToast("请选择所在地区");
        // No refused save created a user: the seed's three remain.
        assertEquals(3, server.read("users").size());
    }

    @Test
    public void ownDetailsFromMineAreShownAndUpdated() {
        loginAs("13800000001");
        // The screen is launched from the intent that Mine's user-info row started.
        CompleteInformationActivity activity = launch(CompleteInformationActivity.class, openFromMine(R.id.tv_user_info));
        assertEquals(activity.getString(R.string.user_info), text(activity, R.id.tv_title));
        assertEquals("张三", text(activity, R.id.et_one));
        assertEquals("江苏省苏州市吴中区东山镇", text(activity, R.id.et_service_address));
        // In edit mode the account type can no longer be changed.
        assertFalse(activity.findViewById(R.id.rb_enterprise_farmers).isEnabled());
        type(activity, R.id.et_one, "张三丰");
        click(activity, R.id.btn_save_data);
        waitForToast("用户信息更新成功");
        // A successful update finishes the screen, and the new name reaches both the server row
        // and Account.
        assertTrue(activity.isFinishing());
        assertEquals("张三丰", user(0, "realName"));
        assertEquals("张三丰", Account.getUser().getRealName());
    }
}
