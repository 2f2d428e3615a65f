/*
 * Opens one farm's device list from a FarmBean carrying only an id, and checks its rows through
 * FarmTest's row helpers. Icons are compared by the resource id each drawable was created from.
 * Taps lead to a detail, a toast or the add-device screen. The alarm tab lists the farm's alarms
 * and hides the dot. A farm of another user is refused with a toast.
 */
package com.talvovan.nhb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.talvovan.nhb.bean.FarmBean;
import com.talvovan.nhb.bean.event.NewDeviceEvent;
import com.talvovan.nhb.constant.Constant;
import com.talvovan.nhb.util.RxBus;
import com.talvovan.nhb.view.activity.DeviceDetailInfoActivity;
import com.talvovan.nhb.view.activity.DeviceListActivity;
import com.talvovan.nhb.view.activity.NewDeviceActivity;
import com.talvovan.nhb.widget.pullToRefresh.PullToRefreshListView;

import org.junit.Test;

/** The devices and alarms of one farm. */
public class DeviceListTest extends AppTest {

    static DeviceListActivity open(int farmId) {
        // Only the id is set, so every other field of the bean keeps its default.
        FarmBean farm = new Gson().fromJson("{\"id\":" + farmId + "}", FarmBean.class);
        return launch(DeviceListActivity.class, new Intent().putExtra(Constant.IntentKey.BEAN, farm));
    }

    static int drawable(RecyclerView rv, int position, int id) {
        ImageView iv = FarmTest.row(rv, position).findViewById(id);
        // Reports the drawable resource the image was inflated from, which the asserts compare
        // with R.drawable ids.
        return shadowOf(iv.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void devicesOpenDetailOrToastAndAddDevice() {
        loginAs("13800000001");
        DeviceListActivity list = open(1);
        View root = list.getWindow().getDecorView();
        RecyclerView rv = FarmTest.rows(root, R.id.rv_device, 3);
        // The camera in row 0 has a blue state dot and the sensor in row 1 a red one.
        assertEquals(R.drawable.icon_camera, drawable(rv, 0, R.id.iv_device_logo));
        assertEquals(R.drawable.shape_blue_dot, drawable(rv, 0, R.id.iv_state));
        assertEquals(R.drawable.icon_sensor, drawable(rv, 1, R.id.iv_device_logo));
        assertEquals(R.drawable.shape_red_dot, drawable(rv, 1, R.id.iv_state));
        assertEquals("旧水泵控制器", FarmTest.text(rv, 2, R.id.tv_device_name));

        FarmTest.tap(rv, 2);
        // A device without product information toasts instead of opening its detail.
        waitForToast("旧水泵控制器未获取到产品信息");
        FarmTest.tap(rv, 1);
        Intent detail = waitForStarted(list);
        assertEquals(DeviceDetailInfoActivity.class.getName(), detail.getComponent().getClassName());
        // The detail intent carries the tapped device's id, 2 for the second row.
        assertEquals(2, detail.getIntExtra(Constant.IntentKey.ID, 0));

        click(list, R.id.tv_right);
        Intent add = waitForStarted(list);
        assertEquals(NewDeviceActivity.class.getName(), add.getComponent().getClassName());
        // The add screen receives the id of the farm the list shows.
        assertEquals(1, add.getIntExtra(Constant.IntentKey.FARM_ID, 0));

        // once the screen is closed, a new device no longer reloads its list
        destroy(list);
        // Posted after the list is destroyed: a list still refreshing would show the destroyed
        // screen still listens to the bus.
        RxBus.getDefault().post(new NewDeviceEvent());
        assertFalse(((PullToRefreshListView) list.findViewById(R.id.rv_device)).isRefreshing());
    }

    @Test
    public void alarmTabListsTheFarmsAlarmsAndClearsTheDot() {
        loginAs("13800000001");
        DeviceListActivity list = open(1);
        View root = list.getWindow().getDecorView();
        // The dot shows once the farm's alarms have been counted.
        waitUntil(() -> FarmTest.visibility(root, R.id.tv_alarm_dot) == View.VISIBLE);
        // The device rows are loaded before switching tabs, so a late device page cannot affect
        // the alarm tab.
        FarmTest.rows(root, R.id.rv_device, 3);

        click(list, R.id.rb_alarm_info);
        RecyclerView rv = FarmTest.rows(root, R.id.rv_alarm, 2);
        assertEquals(View.GONE, FarmTest.visibility(root, R.id.rv_device));
        assertEquals(View.GONE, FarmTest.visibility(root, R.id.tv_right));
        // Opening the alarm tab hides both the device list and the add button, and clears the dot.
        assertEquals(View.GONE, FarmTest.visibility(root, R.id.tv_alarm_dot));
        assertEquals("1号塘水质", FarmTest.text(rv, 0, R.id.tv_device_name));
        assertEquals("溶解氧", FarmTest.text(rv, 0, R.id.tv_desc));
        assertEquals("开启增氧机并加注新水降温", FarmTest.text(rv, 1, R.id.tv_tip));

        click(list, R.id.rb_device_list);
        FarmTest.rows(root, R.id.rv_device, 3);
        assertEquals(View.VISIBLE, FarmTest.visibility(root, R.id.tv_right));
    }

    @Test
    public void anotherUsersFarmIsRefused() {
        loginAs("13800000001");
        open(3);
        // Farm 3 does not belong to the logged-in user, and the server's refusal is shown with the
        // list's prefix.
        waitForToast("设备列表：农场不存在");
    }
}
