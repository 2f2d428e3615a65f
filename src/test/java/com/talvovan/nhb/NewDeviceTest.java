/*
 * Checks NewDeviceActivity, reached from DeviceListActivity's right-hand action. Factory, type and
 * package are picked from BottomListDialog lists. The device number comes from a simulated scanner
 * result, and the location from a simulated GPS fix or a place picked on the map. Saving goes to
 * the test server. The helpers answer as the opened screen or service would, through Robolectric's
 * receiveResult and simulateLocation, and idle the main looper so the activity handles it. A saved
 * device is read back as the server's sixth devices row.
 */
package com.talvovan.nhb;

import static com.talvovan.nhb.DeviceDetailTest.devices;
import static com.talvovan.nhb.DeviceDetailTest.started;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.talvovan.nhb.constant.Constant;
import com.talvovan.nhb.view.activity.DeviceListActivity;
import com.talvovan.nhb.view.activity.NewDeviceActivity;
import com.talvovan.nhb.view.fragment.BottomListDialog;

import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** A new device from the farm's device list, with its pickers, scanned number and location. */
public class NewDeviceTest extends AppTest {

    private static NewDeviceActivity open() {
        // Opens the farm's device list with location and camera permissions granted, which the
        // first two tests rely on.
        DeviceListActivity list = DeviceDetailTest.openList(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA);
        click(list, R.id.tv_right);
        // Launches the form with the intent the list started, so it gets the list's extras.
        return launch(NewDeviceActivity.class, started(list, "NewDeviceActivity"));
    }

    /** Taps the field, waits for the list dialog and picks the row with this name. */
    private static void pick(FragmentActivity activity, int field, String name) {
        click(activity, field);
        waitUntil(() -> activity.getSupportFragmentManager().findFragmentByTag(BottomListDialog.TAG) != null);
        View rv = activity.getSupportFragmentManager().findFragmentByTag(BottomListDialog.TAG).requireView();
        // The dialog view is not attached to a window here. It is measured at 480 px wide with an
        // unspecified height (spec 0) and laid out, so its rows exist as views that
        // findViewsWithText can reach.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), 0);
        rv.layout(0, 0, 480, rv.getMeasuredHeight());
        ArrayList<View> rows = new ArrayList<>();
        rv.findViewsWithText(rows, name, View.FIND_VIEWS_WITH_TEXT);
        // The first row whose text matches is clicked; get(0) throws if no row has that name.
        rows.get(0).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static void locate(Activity activity, double lat, double lng) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        // The fix is delivered to the listeners the activity registered with LocationManager, and
        // the idle that follows lets them run.
        shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
        ShadowLooper.idleMainLooper();
    }

    /** Taps the scan icon and answers as the scanner does with this result. */
    private static void scan(Activity activity, int type, String code) {
        click(activity, R.id.iv_scan);
        Intent scanner = started(activity, "CaptureActivity");
        // The scanner's answer carries its kind under result_type and its text under
        // result_string.
        shadowOf(activity).receiveResult(scanner, Activity.RESULT_OK,
                new Intent().putExtra("result_type", type).putExtra("result_string", code));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static JsonObject newest() {
        // Index 5 is the sixth row, the one a save adds after the five existing devices; the first
        // test expects it to have id 6.
        return server.read("devices").get(5).getAsJsonObject();
    }

    @Test
    public void createsCameraFromPickersScanAndLocation() {
        NewDeviceActivity activity = open();
        locate(activity, 31.1, 120.5);
        // The fix 31.1, 120.5 shows as latitude and longitude with five decimals each.
        waitUntil(() -> text(activity, R.id.tv_location_address).equals("北纬31.10000° 东经120.50000°"));
        pick(activity, R.id.et_device_factory, "大华股份");
        pick(activity, R.id.et_type, "乐橙云台摄像机TP1");
        pick(activity, R.id.et_package_info, "高级套餐（90天云存储）");
        scan(activity, 1, "TP1 SN:LC123456,V2");
        // The test expects only LC123456 to be taken from the scanned text.
        assertEquals("LC123456", text(activity, R.id.et_device_no));
        type(activity, R.id.et_device_name, "东门摄像头");
        type(activity, R.id.et_device_maintain_person, "赵六");
        type(activity, R.id.et_device_maintain_person_phone, "13900000006");
        click(activity, R.id.btn_save_device);
        waitForToast("东门摄像头新建成功!");
        // Only the JSON up to jumpCount is compared, so later fields do not matter. Nothing was
        // entered for the developer, so its name and phone join to a lone colon.
        assertEquals("{\"id\":6,\"farmId\":1,\"name\":\"东门摄像头\",\"deviceNumber\":\"LC123456\",\"productId\":2,"
                + "\"mealId\":3,\"latitude\":31.1,\"longitude\":120.5,\"deviceDevelopPerson\":\":\","
                + "\"deviceMaintainPerson\":\"赵六:13900000006\"", newest().toString().split(",\"jumpCount")[0]);
        // The farm's list shows one more device after the save.
        waitUntil(() -> devices().getChildCount() == 4);
    }

    @Test
    public void sensorFormChecksItsFieldsAndLocationBeforeSaving() {
        NewDeviceActivity activity = open();
        type(activity, R.id.et_device_name, "旧名");
        // Switching to sensor clears the name already typed and hides the package field.
        click(activity, R.id.rb_sensor);
        assertEquals("", text(activity, R.id.et_device_name));
        assertEquals(View.GONE, activity.findViewById(R.id.et_package_info).getVisibility());
        click(activity, R.id.et_type);
        waitForToast("请先选择设备厂家");
        pick(activity, R.id.et_device_factory, "托普云农");
        pick(activity, R.id.et_type, "土壤墒情传感器S200");
        // A result of type 2 with empty text is reported as a failed parse, and the number stays
        // empty.
        scan(activity, 2, "");
        waitForToast("二维码解析失败");
        scan(activity, 1, "S20000001");
        assertEquals("S20000001", text(activity, R.id.et_device_no));
        type(activity, R.id.et_device_name, "南坡土壤");
        type(activity, R.id.et_device_maintain_person, "孙七");
        // The save checks in order: missing fields, then a missing location, then a device number
        // that already exists on the server.
        click(activity, R.id.btn_save_device);
        waitForToast("请完善设备基本信息");
        type(activity, R.id.et_device_maintain_person_phone, "13900000007");
        click(activity, R.id.btn_save_device);
        waitForToast("未获取到当前定位信息");
        locate(activity, 31.2, 120.6);
        waitUntil(() -> text(activity, R.id.tv_location_address).length() > 0);
        click(activity, R.id.btn_save_device);
        waitForToast("新建设备：设备编号已存在");
        type(activity, R.id.et_device_no, "S20000002");
        click(activity, R.id.btn_save_device);
        waitForToast("南坡土壤新建成功!");
        // The sensor is saved with productId 4, no mealId, and 2 items in dicList.
        assertEquals("4 null 2", newest().get("productId") + " " + newest().get("mealId") + " " + newest().getAsJsonArray("dicList").size());
    }

    private static void setProduct(int id, String key, int value) {
        // Every products row with the given id gets the property, and the row is put back on the
        // server.
        for (JsonElement row : server.read("products")) {
            if (row.getAsJsonObject().get("id").getAsInt() == id) {
                row.getAsJsonObject().addProperty(key, value);
                server.put("products", row.getAsJsonObject());
            }
        }
    }

    @Test
    public void emptyListsDeniedPermissionsAndPickedPlace() {
        for (int id = 3; id <= 5; id++) setProduct(id, "classType", 1); // no sensor product, so no sensor factory
        loginAs("13800000001");
        Bundle extras = new Bundle();
        extras.putInt(Constant.IntentKey.FARM_ID, 1);
        // Launched straight from an intent carrying FARM_ID 1 with no permissions, so the location
        // toast shows at start and the camera toast shows on the scan tap.
        NewDeviceActivity activity = launch(NewDeviceActivity.class, new Intent().putExtras(extras));
        waitForToast("请前往设置允许定位权限，否则无法定位位置");
        click(activity, R.id.iv_scan);
        waitForToast("请前往设置允许相机权限，否则无法使用扫描");
        pick(activity, R.id.et_device_factory, "托普云农");
        // Moving products 3 and 4 to manufacturer 4 after the factory is picked leaves that
        // factory with no types to offer.
        setProduct(3, "manufacturerId", 4);
        setProduct(4, "manufacturerId", 4);
        click(activity, R.id.et_type);
        waitForToast("当前厂家下无可选择设备类型");
        click(activity, R.id.rb_sensor);
        // Every product has class type 1, so the sensor form has no factory to offer.
        click(activity, R.id.et_device_factory);
        waitForToast("当前无可选择设备厂家");

        // A place picked on the map stays, whatever the device's position says later.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        click(activity, R.id.tv_location_address);
        // Tapping the address opens the map picker, and its answer carries a PoiInfo under the
        // BEAN extra.
        Intent map = started(activity, "AlertLocationActivity");
        PoiInfo place = new PoiInfo();
        place.address = "东山镇码头";
        place.location = new LatLng(31.05, 120.4);
        shadowOf(activity).receiveResult(map, Activity.RESULT_OK, new Intent().putExtra(Constant.IntentKey.BEAN, place));
        locate(activity, 31.1, 120.5);
        assertEquals("东山镇码头", text(activity, R.id.tv_location_address));
    }
}
