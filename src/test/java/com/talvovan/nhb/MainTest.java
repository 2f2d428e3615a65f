/*
 * Checks MainActivity's tab switching and its alarm badge, whose count comes from a poll timed on
 * RxJava's computation scheduler. The Before/After pair swaps that scheduler for a TestScheduler
 * so the test moves time itself. advanceTimeBy makes the next poll due, and waitForBadge runs due
 * actions while it waits on the badge. arrangeAlarms and direct edits of the server's devices rows
 * decide what each poll counts.
 */
package com.talvovan.nhb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.talvovan.nhb.bean.event.AlarmDotEvent;
import com.talvovan.nhb.util.RxBus;
import com.talvovan.nhb.view.activity.MainActivity;
import com.talvovan.nhb.view.activity.MessageActivity;
import com.talvovan.nhb.view.fragment.FarmFragment;
import com.talvovan.nhb.view.fragment.HomeFragment;
import com.talvovan.nhb.view.fragment.MineFragment;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

/** The main tabs switch; the polled alarm count shows on the badge. */
public class MainTest extends AppTest {
    /** The poll's clock: 30 s pass when the test says so. */
    private final TestScheduler clock = new TestScheduler();

    @Before
    public void useClock() {
        // Every computation-scheduler request from RxJava now returns the TestScheduler, so this
        // must run before launch for the poll to be scheduled on it.
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
    }

    @After
    public void dropClock() {
        // Restores RxJava's real schedulers so the next test does not keep this clock.
        RxJavaPlugins.reset();
    }

    /** Lets due polls run until the badge shows this text (null: hidden). */
    private void waitForBadge(MainActivity main, String text) {
        TextView badge = main.findViewById(R.id.tv_alarm_count);
        waitUntil(() -> {
            // triggerActions runs only what is due at the clock's current time; it never moves
            // time forward, so later polls need advanceTimeBy first.
            clock.triggerActions();
            // contentEquals compares the badge's CharSequence to the expected text; null means the
            // badge must be GONE.
            return text == null ? badge.getVisibility() == View.GONE
                    : badge.getVisibility() == View.VISIBLE && text.contentEquals(badge.getText());
        });
    }

    /** Whether a fragment of this type is added and not hidden. */
    private static boolean shown(MainActivity main, Class<?> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // The first fragment of the type decides the answer; a type not added at all counts as
            // not shown.
            if (type.isInstance(f)) return !f.isHidden();
        }
        return false;
    }

    /** Device 9 of farm 1 with this many alarm items (values above their limit). */
    private static void arrangeAlarms(int count) {
        JsonArray items = new JsonArray();
        for (int i = 1; i <= count; i++) {
            // Each item has value 50 above maxValue 10, so each counts as one alarm; ids run from
            // 1 to count.
            items.add(new Gson().fromJson("{id:" + i + ",name:'项',value:'50',maxValue:'10',status:0}", JsonObject.class));
        }
        JsonObject device = new Gson().fromJson("{id:9,farmId:1,name:'多告警设备'}", JsonObject.class);
        device.add("dicList", items);
        server.put("devices", device);
    }

    @Test
    public void tabsSwitchAndBadgeShowsAlarmCount() {
        loginAs("13800000001");
        MainActivity main = launch(MainActivity.class);
        // The default server data yields 2 alarms.
        waitForBadge(main, "2");
        assertTrue(shown(main, HomeFragment.class));

        click(main, R.id.rb_farm);
        assertTrue(shown(main, FarmFragment.class) && !shown(main, HomeFragment.class));
        click(main, R.id.rb_mine);
        assertTrue(shown(main, MineFragment.class) && !shown(main, FarmFragment.class));
        // The message entry on the mine tab opens MessageActivity.
        click(main, R.id.tv_station_letter);
        assertEquals(MessageActivity.class.getName(), waitForStarted(main).getComponent().getClassName());
        click(main, R.id.rb_home);
        assertTrue(shown(main, HomeFragment.class) && !shown(main, MineFragment.class));
    }

    @Test
    public void badgeFollowsEachPollCappedAt99AndHiddenAtZero() {
        loginAs("13800000001");
        // With the 2 alarms from the default data, 97 items give 99, shown as is. 98 items give
        // 100, shown as 99+.
        arrangeAlarms(97);
        MainActivity main = launch(MainActivity.class);
        waitForBadge(main, "99");
        arrangeAlarms(98);
        // The new items count only after the clock moves 30 s and the next poll is due.
        clock.advanceTimeBy(30, TimeUnit.SECONDS);
        waitForBadge(main, "99+");
        // Emptying every device's item list brings the count to zero, which hides the badge.
        for (JsonElement d : server.read("devices")) {
            JsonObject device = d.getAsJsonObject();
            device.add("dicList", new JsonArray());
            server.put("devices", device);
        }
        clock.advanceTimeBy(30, TimeUnit.SECONDS);
        waitForBadge(main, null);

        // a closed main screen no longer follows the count
        destroy(main);
        // The event goes straight onto the bus without a poll; a count of 5 would make the badge
        // visible if the destroyed activity still listened.
        RxBus.getDefault().post(new AlarmDotEvent(5));
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, main.findViewById(R.id.tv_alarm_count).getVisibility());
    }
}
