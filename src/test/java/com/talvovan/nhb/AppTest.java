package com.talvovan.nhb;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;

import com.google.gson.Gson;
import com.talvovan.nhb.bean.AccountBean;
import com.talvovan.nhb.constant.Account;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import nhbserver.FarmServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * Base of the app's tests: the backend stand-in runs once per JVM and goes back to its seed before
 * each test; no account is stored at the start, and the activities a test launched are destroyed
 * after it, so their bus listeners and polls stay out of later tests. Network answers come from
 * other threads, so the helpers run the main looper until the screen shows what a test waits for.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * Static, so one server serves every test class in the JVM; it is started on first use, never
     * stopped, and reset before each test.
     */
    protected static FarmServer server;
    /**
     * Each launch adds its controller here; after each test all are destroyed in reverse launch
     * order.
     */
    private static final List<ActivityController<?>> LAUNCHED = new ArrayList<>();

    @Before
    public void startServer() throws ReflectiveOperationException {
        if (server == null) {
            server = FarmServer.start();
        }
        // Restores the seed data so changes one test writes never reach the next.
        server.reset();
        Account.logout();
        // ButterKnife's tap debounce is one static flag, left off when a test ended right after a tap.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        // The field is static, so the instance argument is null; true lets the next tap through.
        enabled.setBoolean(null, true);
    }

    @After
    public void destroyLaunched() {
        // Newest first, so a screen started from another goes down before the one that started it.
        for (int i = LAUNCHED.size() - 1; i >= 0; i--) {
            LAUNCHED.get(i).pause().stop().destroy();
        }
        LAUNCHED.clear();
    }

    /** Stores the account of the seed user with this phone, as a login would. */
    protected static AccountBean loginAs(String phone) {
        AccountBean account = new Gson().fromJson(server.loginAs(phone), AccountBean.class);
        Account.updateAccount(account);
        return account;
    }

    /** Runs the main looper (advancing its clock) until the condition holds, for 10 s at most. */
    protected static void waitUntil(BooleanSupplier condition) {
        // Wall-clock budget: 10_000 ms is 10 s, apart from the looper clock that idling advances.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            // Advancing the looper clock 10 ms per round lets delayed posts fire; the short sleep
            // gives network threads time to answer.
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected static <T extends Activity> T launch(Class<T> type) {
        return launch(type, null);
    }

    protected static <T extends Activity> T launch(Class<T> type, Intent intent) {
        // Robolectric never launches started activities itself; tests pass the recorded intent
        // here to open the next screen.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        LAUNCHED.add(controller);
        // Runs what create and resume posted before the test looks at the screen.
        ShadowLooper.idleMainLooper();
        return controller.get();
    }

    /** Leaves a launched activity and comes back to it, as switching apps would. */
    protected static void pauseAndResume(Activity activity) {
        for (ActivityController<?> controller : LAUNCHED) {
            // Matches by identity; an activity not launched through this class is left alone.
            if (controller.get() == activity) controller.pause().resume();
        }
    }

    /** Closes a launched activity for good, as leaving it does. */
    protected static void destroy(Activity activity) {
        // Iterates a copy because the loop removes from LAUNCHED.
        for (ActivityController<?> controller : new ArrayList<>(LAUNCHED)) {
            if (controller.get() == activity) {
                controller.pause().stop().destroy();
                LAUNCHED.remove(controller);
            }
        }
    }

    /** Waits until the activity starts another one, and gives its intent. */
    protected static Intent waitForStarted(Activity activity) {
        Intent[] next = new Intent[1];
        // getNextStartedActivity consumes the intent, so the lambda keeps it in the array for the
        // return.
        waitUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Waits until a toast with this text shows. */
    protected static void waitForToast(String text) {
        waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        view.performClick();
        // Runs what the click posted, including ButterKnife re-enabling taps after its debounce.
        ShadowLooper.idleMainLooper();
    }
}
