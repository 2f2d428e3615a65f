package com.talvovan.nhb;

import android.app.Application;

import com.talvovan.nhb.constant.WeChatHelper;

/**
 * The application; keeps itself as the app-wide context for code that has none of its own and
 * registers with WeChat, whose answers may arrive before any login screen exists.
 */
public class App extends Application {

    private static App sInstance;

    /**
     * Null until onCreate runs, so code that runs before the application is created gets null
     * here.
     */
    public static App getInstance() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before registering with WeChat, so a WeChat answer that reaches code calling
        // getInstance already finds this.
        sInstance = this;
        WeChatHelper.registerApp(this);
    }
}
