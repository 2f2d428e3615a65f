/*
 * Launches the splash screen twice, first with no stored account and then after loginAs, and
 * checks which screen it starts each time.
 */
package com.talvovan.nhb;

import static org.junit.Assert.assertEquals;

import com.talvovan.nhb.view.activity.LoginActivity;
import com.talvovan.nhb.view.activity.MainActivity;
import com.talvovan.nhb.view.activity.SplashActivity;

import org.junit.Test;

/** The splash screen opens login without a stored account, the main screen with one. */
public class StartTest extends AppTest {

    @Test
    public void opensLoginWithoutAccountAndMainWithOne() {
        assertEquals(LoginActivity.class.getName(),
                waitForStarted(launch(SplashActivity.class)).getComponent().getClassName());
        loginAs("13800000001");
        assertEquals(MainActivity.class.getName(),
                waitForStarted(launch(SplashActivity.class)).getComponent().getClassName());
    }
}
