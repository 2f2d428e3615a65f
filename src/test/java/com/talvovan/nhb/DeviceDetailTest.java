/*
 * Reaches a device's detail by tapping its row in the first farm's device list, then exercises the
 * camera's third-party app jump, renaming, calling the people listed, and a sensor's alarm editor.
 * Screens are compared through texts(), which flattens all TextView texts under a view into one
 * "|"-separated string. The list activity stays in a static field so that devices() can lay out
 * its rows again, even while the detail screen is on top. started() drains started intents until
 * it meets one with the wanted action or class, so permission requests and other launches in
 * between are passed over.
 */
package com.talvovan.nhb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.talvovan.nhb.bean.FarmBean;
import com.talvovan.nhb.constant.Constant;
import com.talvovan.nhb.view.activity.AlarmSettingsActivity;
import com.talvovan.nhb.view.activity.DeviceDetailInfoActivity;
import com.talvovan.nhb.view.activity.DeviceListActivity;

import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** A device's detail as the device list opens it, and a sensor's alarm settings. */
public class DeviceDetailTest extends AppTest {

    /**
     * Set by openList and read by devices(). Each test's call overwrites it.
     */
    static DeviceListActivity list;

    /** Logs in and opens the first farm's device list (three devices), as the farm tab does. */
    static DeviceListActivity openList(String... permissions) {
        loginAs("13800000001");
        // Permissions are granted before the list starts, so the detail screens opened from it see
        // them from their first request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
        Bundle extras = new Bundle();
        // The farm comes from the server's first stored farm, converted to a FarmBean and sent as
        // a parcelable extra under BEAN.
        extras.putParcelable(Constant.IntentKey.BEAN, new Gson().fromJson(server.read("farms").get(0), FarmBean.class));
        list = launch(DeviceListActivity.class, new Intent().putExtras(extras));
        waitUntil(() -> devices().getChildCount() == 3);
        return list;
    }

    /** The list's rows, laid out (a list shows its rows only then). */
    static ViewGroup devices() {
        View rv = list.findViewById(R.id.rv_device).findViewById(R.id.swipe_target);
        // A width of exactly 480 and a height of up to 4000 leave room for all three rows, so each
        // of them becomes a child.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 480, rv.getMeasuredHeight());
        return (ViewGroup) rv;
    }

    /** All texts under a view, each followed by "|". */
    static String texts(View view) {
        // Buttons are TextViews too, so their labels take part in the string.
        if (view instanceof TextView) return ((TextView) view).getText() + "|";
        StringBuilder out = new StringBuilder();
        // A view that is neither a TextView nor a ViewGroup adds nothing.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            out.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out.toString();
    }

    /** Waits until the activity starts one (of this class or action, past permission requests). */
    static Intent started(Activity activity, String name) {
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes each intent it returns, so every non-matching intent met
        // here is discarded for good.
        waitUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null && (name.equals(next[0].getAction())
                || next[0].getComponent() != null && next[0].getComponent().getClassName().endsWith(name)));
        return next[0];
    }

    private static DeviceDetailInfoActivity open(String name) {
        openList(Manifest.permission.ACCESS_FINE_LOCATION);
        ViewGroup rows = devices();
        for (int i = 0; i < rows.getChildCount(); i++) {
            // The "|" suffix makes the name match a whole text, not part of one. Every row that
            // matches is clicked.
            if (texts(rows.getChildAt(i)).contains(name + "|")) rows.getChildAt(i).performClick();
        }
        DeviceDetailInfoActivity detail = launch(DeviceDetailInfoActivity.class, started(list, "DeviceDetailInfoActivity"));
        // The device-number label appears only once the detail has been loaded and shown.
        waitUntil(() -> texts(detail.findViewById(R.id.layout_info)).contains("设备编号"));
        return detail;
    }

    /** Taps the (first) view showing this text. */
    private static void tap(Activity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        activity.findViewById(R.id.layout_info).findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // Throws if no view shows the text.
        found.get(0).performClick();
    }

    private static int jumps() { // of the camera, device 1
        // Jump count of the server's first device, the camera.
        return server.read("devices").get(0).getAsJsonObject().get("jumpCount").getAsInt();
    }

    @Test
    public void showsCameraRowsAndOpensItsAppAfterAuthorisation() {
        DeviceDetailInfoActivity detail = open("鱼塘摄像头");
        // The address row fills in later than the others, so the full comparison waits for it.
        waitUntil(() -> texts(detail.findViewById(R.id.layout_info)).contains("设备地址|北纬"));
        assertEquals("鱼塘摄像头|设备厂家|海康威视|产品名称|萤石云摄像机C6|设备编号|C60000001|设备发展人|王五|维护人员|赵六|"
                        + "套餐信息|标准套餐（30天云存储）|设备地址|北纬31.08100° 东经120.42100°|设备安装时间|2020-03-05 09:00:00|",
                texts(detail.findViewById(R.id.tv_device_name)) + texts(detail.findViewById(R.id.layout_info)));
        // For a camera the button reads as a view-camera action instead of alarm settings.
        assertEquals("查看摄像|", texts(detail.findViewById(R.id.btn_alarm_settings)));

        // Not installed: the dialog asks first (cancel does nothing), the jump counts, the toast says so.
        click(detail, R.id.btn_alarm_settings);
        // Cancelling the first authorisation dialog records nothing: the count is still 0 after
        // the second tap.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        click(detail, R.id.btn_alarm_settings);
        assertEquals(0, jumps());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("您正在授权请求第三方应用", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitForToast("鱼塘摄像头：未安装相关应用");
        // Confirming records a jump on the server even though no app handles it.
        waitUntil(() -> jumps() == 1);

        // Installed and authorised now: it opens at once, without the dialog.
        ComponentName app = new ComponentName("com.example.farmcam", "com.example.farmcam.Main");
        // Registering an activity with a MAIN/LAUNCHER filter under that package lets the app's
        // launch lookup find it.
        shadowOf(detail.getPackageManager()).addActivityIfNotPresent(app);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(detail.getPackageManager()).addIntentFilterForActivity(app, launcher);
        // Cleared so that a null latest dialog proves no dialog was shown for this tap.
        ShadowAlertDialog.reset();
        click(detail, R.id.btn_alarm_settings);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        started(detail, "farmcam.Main");
        waitUntil(() -> jumps() == 2);
    }

    @Test
    public void renamesAndCallsItsPeople() {
        DeviceDetailInfoActivity detail = open("1号塘水质");
        // A sensor's detail ends with its current readings.
        assertTrue(texts(detail.findViewById(R.id.layout_info)).endsWith("|水温|32.5℃|溶解氧|4.2mg/L|pH|7.2|"));

        click(detail, R.id.btn_alert_name);
        // Saving an empty name is refused before any request.
        click(detail, R.id.btn_save_alert);
        waitForToast("请输入新的设备名称");
        type(detail, R.id.et_name, "2号塘水质");
        click(detail, R.id.btn_save_alert);
        waitForToast("设备名称修改成功");
        assertEquals("2号塘水质|", texts(detail.findViewById(R.id.tv_device_name)));
        // The server's second device holds the new name, and the list behind reloads to show it.
        assertEquals("2号塘水质", server.read("devices").get(1).getAsJsonObject().get("name").getAsString());
        waitUntil(() -> texts(devices()).contains("2号塘水质|"));

        tap(detail, "王五");
        // CALL_PHONE is not granted yet, so tapping a person only toasts.
        waitForToast("请前往设置允许电话权限，否则无法拨打电话");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        tap(detail, "赵六");
        // This person has no phone number, so the tap toasts even with the permission.
        waitForToast("该人员未配置联系电话");
        tap(detail, "王五");
        // The person with a number is called through ACTION_CALL with a tel URI.
        assertEquals("tel:13900000005", started(detail, Intent.ACTION_CALL).getDataString());
    }

    @Test
    public void editsAndSavesAlarmSettingsOfSensor() {
        DeviceDetailInfoActivity detail = open("1号塘水质");
        assertEquals("告警设置|", texts(detail.findViewById(R.id.btn_alarm_settings)));
        click(detail, R.id.btn_alarm_settings);
        AlarmSettingsActivity alarms = launch(AlarmSettingsActivity.class, started(detail, "AlarmSettingsActivity"));
        ViewGroup items = alarms.findViewById(R.id.layout_items);
        // Each item shows name, minimum, maximum and status label. An empty maximum shows as "".
        assertEquals("水温(℃)|15|30|启用|溶解氧(mg/L)|5||启用|pH|6.5|8.5|启用|", texts(items));

        TextView min = items.getChildAt(0).findViewById(R.id.et_min);
        // A minimum of 31 above the maximum of 30 is refused, and the screen stays open.
        min.setText("31");
        click(alarms, R.id.btn_save);
        waitForToast("告警设置:下限不能大于上限：水温");
        assertFalse(alarms.isFinishing());

        // The spaces are trimmed before saving, giving "16". The new maximum of 12 stays above the
        // minimum of 5. Switching off the third item changes its status.
        min.setText(" 16 ");
        ((TextView) items.getChildAt(1).findViewById(R.id.et_max)).setText("12");
        ((Switch) items.getChildAt(2).findViewById(R.id.sw_status)).setChecked(false);
        click(alarms, R.id.btn_save);
        waitUntil(alarms::isFinishing);
        String saved = "";
        for (JsonElement e : server.read("devices").get(1).getAsJsonObject().getAsJsonArray("dicList")) {
            JsonObject item = e.getAsJsonObject();
            saved += item.get("minValue") + " " + item.get("maxValue") + " " + item.get("status") + "|";
        }
        // Limits are stored as JSON strings and status as a number: 0 for the two items left on, 1
        // for the one switched off.
        assertEquals("\"16\" \"30\" 0|\"5\" \"12\" 0|\"6.5\" \"8.5\" 1|", saved);
    }
}
