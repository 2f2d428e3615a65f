/*
 * Tests the farm tab of MainActivity and provides the row helpers that DeviceListTest reuses.
 * rows() waits until a pull-to-refresh list's inner RecyclerView holds n items and has laid them
 * out. row() scrolls a position into view and waits for its holder. press() clicks a view and runs
 * the main looper. The farm list ends with an add tile whose text is invisible, and pullUp() fakes
 * a drag past the end to load the next page.
 */
package com.talvovan.nhb;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;


import com.google.gson.JsonObject;
import com.talvovan.nhb.bean.FarmBean;
import com.talvovan.nhb.bean.event.AlarmDotEvent;
import com.talvovan.nhb.constant.Constant;
import com.talvovan.nhb.util.RxBus;
import com.talvovan.nhb.view.activity.DeviceListActivity;
import com.talvovan.nhb.view.activity.MainActivity;
import com.talvovan.nhb.view.activity.NewFarmActivity;
import com.talvovan.nhb.view.fragment.FarmFragment;


import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

/** The farm tab of MainActivity: farms with the add tile, paging, the alarm tab. */
public class FarmTest extends AppTest {
    /** Opens the farm tab and gives the farm fragment's view. */
    static View openFarmTab(MainActivity main) {
        // The farm fragment is found by type among the activity's fragments, and its view exists
        // only after the tab switch has run, so the lookup is polled.
        click(main, R.id.rb_farm);
        View[] root = new View[1];
        waitUntil(() -> {
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (f instanceof FarmFragment) root[0] = f.getView();
            }
            return root[0] != null;
        });
        return root[0];
    }

    /** The RecyclerView inside a PullToRefreshListView, once it holds n rows and is laid out. */
    static RecyclerView rows(View root, int listId, int n) {
        RecyclerView rv = root.findViewById(listId).findViewById(R.id.swipe_target);
        // With n of 0 no children are required. Otherwise the adapter must have no pending updates
        // and at least one laid-out child, or row lookups could still miss.
        waitUntil(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == n
                && (n == 0 || !rv.hasPendingAdapterUpdates() && rv.getChildCount() > 0));
        return rv;
    }

    static View row(RecyclerView rv, int position) {
        // A position outside the viewport has no holder, so it is scrolled in first and then
        // polled for.
        rv.scrollToPosition(position);
        waitUntil(() -> rv.findViewHolderForAdapterPosition(position) != null);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(RecyclerView rv, int position, int id) {
        return ((TextView) row(rv, position).findViewById(id)).getText().toString();
    }

    static void tap(RecyclerView rv, int position) {
        // Goes through press so that what the row's click posted also runs.
        press(row(rv, position));
    }

    /** Taps a view outside the activity's own layout and runs what the tap posted. */
    static void press(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    static int visibility(View root, int id) {
        return root.findViewById(id).getVisibility();
    }

    /** Pulls a PullToRefreshListView up past its end, as a finger would. */
    static void pullUp(View list) {
        RecyclerView rv = list.findViewById(R.id.swipe_target);
        // Bringing the last item into view first puts the list at its end, where an upward drag
        // loads more.
        row(rv, rv.getAdapter().getItemCount() - 1);
        // All four events share this down time. y goes 400, 300, 100, 100 at x 100: a 300-pixel
        // drag upward, then release.
        long t = SystemClock.uptimeMillis();
        for (int[] e : new int[][]{{MotionEvent.ACTION_DOWN, 400}, {MotionEvent.ACTION_MOVE, 300},
                {MotionEvent.ACTION_MOVE, 100}, {MotionEvent.ACTION_UP, 100}}) {
            list.findViewById(R.id.swipeToLoad).dispatchTouchEvent(MotionEvent.obtain(t, t, e[0], 100, e[1], 0));
        }
    }

    @Test
    public void farmsWithAddTileOpenDevicesAndNewFarm() {
        loginAs("13800000001");
        MainActivity main = launch(MainActivity.class);
        View root = openFarmTab(main);
        RecyclerView rv = rows(root, R.id.rv, 3);
        assertEquals("张三鱼塘", text(rv, 0, R.id.tv));
        assertEquals("东山果园", text(rv, 1, R.id.tv));
        // Position 2, after the two farms, is the add tile, whose text is invisible.
        assertEquals(View.INVISIBLE, row(rv, 2).findViewById(R.id.tv).getVisibility());

        tap(rv, 1);
        Intent next = waitForStarted(main);
        assertEquals(DeviceListActivity.class.getName(), next.getComponent().getClassName());
        FarmBean farm = next.getParcelableExtra(Constant.IntentKey.BEAN);
        // The device list receives the tapped farm as a parcelable bean, id 2.
        assertEquals(2, farm.getId());
        assertEquals("东山果园", farm.getName());
        // The tile opens the new-farm screen instead of a device list.
        tap(rv, 2);
        assertEquals(NewFarmActivity.class.getName(), waitForStarted(main).getComponent().getClassName());
    }

    @Test
    public void alarmTabListsAlarmsOfAllFarmsAndClearsTheDot() {
        // Changed before login and launch, so the first alarm count already includes this item.
        JsonObject soil = server.read("devices").get(2).getAsJsonObject(); // its 38 ℃ item switched on
        soil.getAsJsonArray("dicList").get(1).getAsJsonObject().addProperty("status", 0);
        server.put("devices", soil);
        loginAs("13800000001");
        MainActivity main = launch(MainActivity.class);
        // Three alarms: farm 1's two, as DeviceListTest lists them, plus the item switched on
        // above.
        waitUntil(() -> "3".equals(((TextView) main.findViewById(R.id.tv_alarm_count)).getText().toString()));
        View root = openFarmTab(main);
        assertEquals(View.VISIBLE, visibility(root, R.id.tv_alarm_dot));
        // the farms are shown before the alarm tab is tapped: a late farm page would end its refresh
        rows(root, R.id.rv, 3);

        // press, not click: the tab lives in the fragment's view, which press takes directly.
        press(root.findViewById(R.id.rb_alarm_info));
        RecyclerView rv = rows(root, R.id.rv_alarm, 3);
        assertEquals(View.GONE, visibility(root, R.id.rv));
        assertEquals("张三鱼塘-1号塘水质", text(rv, 0, R.id.tv_device_name));
        assertEquals("溶解氧", text(rv, 0, R.id.tv_desc));
        assertEquals("32.5 ℃", text(rv, 1, R.id.tv_value));
        assertEquals("东山果园-果园土壤", text(rv, 2, R.id.tv_device_name));
        // Viewing the alarms clears both the tab's dot and the main screen's count badge.
        waitUntil(() -> visibility(root, R.id.tv_alarm_dot) == View.GONE);
        assertEquals(View.GONE, visibility(main.getWindow().getDecorView(), R.id.tv_alarm_count));

        press(root.findViewById(R.id.rb_my_farm));
        rows(root, R.id.rv, 3);
        // Switching back hides the alarm list again.
        assertEquals(View.GONE, visibility(root, R.id.rv_alarm));

        // the tab of a closed main screen no longer follows the count
        destroy(main);
        // The destroyed screen's tab no longer listens, so this post leaves the dot hidden.
        RxBus.getDefault().post(new AlarmDotEvent(1));
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, visibility(root, R.id.tv_alarm_dot));
    }

    @Test
    public void nextPagesGoBeforeTheAddTile() {
        // Adds 20 farms with ids 4 to 23 for user 1, making 22. The first page shows 20 farms plus
        // the tile, which gives 21 rows.
        for (int id = 4; id <= 23; id++) {
            JsonObject farm = new JsonObject();
            farm.addProperty("id", id);
            farm.addProperty("userId", 1);
            farm.addProperty("name", "农场" + id);
            server.put("farms", farm);
        }
        loginAs("13800000001");
        View root = openFarmTab(launch(MainActivity.class));
        RecyclerView rv = rows(root, R.id.rv, 21);
        assertEquals(View.INVISIBLE, row(rv, 20).findViewById(R.id.tv).getVisibility());

        pullUp(root.findViewById(R.id.rv));
        // The remaining two farms go in before the tile: 22 farms plus the tile make 23 rows.
        rows(root, R.id.rv, 23);
        // Row 21 is the last farm and row 22 the tile.
        assertEquals("农场23", text(rv, 21, R.id.tv));
        assertEquals(View.INVISIBLE, row(rv, 22).findViewById(R.id.tv).getVisibility());

        // an empty further page keeps the farms and the tile
        pullUp(root.findViewById(R.id.rv));
        TextView footer = root.findViewById(R.id.rv).findViewById(R.id.tvLoadMore);
        // The footer shows loading while the request runs, then done once an empty page returns.
        assertEquals("正在加载...", footer.getText().toString());
        waitUntil(() -> "加载完成".equals(footer.getText().toString()));
        // The empty page adds nothing, keeps the 23 rows and leaves the list visible.
        assertEquals(23, rv.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, visibility(root, R.id.rv));
    }
}
