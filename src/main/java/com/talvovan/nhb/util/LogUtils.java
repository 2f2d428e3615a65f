package com.talvovan.nhb.util;

import android.util.Log;

/**
 * Logging on android.util.Log under one app-wide tag, silenced when LOG is off.
 */
public class LogUtils {

    /**
     * Checked on every call, so switching it off silences logging at once.
     */
    public static boolean LOG = true;

    private static String sTag = "nhb";

    public static void d(String msg) {
        // msg is passed as an argument to "%s", so a "%" in it is never read as a format.
        log(Log.DEBUG, false, sTag, 0, "%s", msg);
    }

    public static void e(String msg) {
        e(sTag, msg);
    }

    public static void e(String tag, String msg) {
        log(Log.ERROR, false, tag, 0, "%s", msg);
    }

    public static void onError(Throwable e) {
        if (LOG) {
            // Passes the throwable so its stack trace is logged; no format is applied.
            Log.e(sTag, String.valueOf(e), e);
        }
    }

    /**
     * Logs format filled with args at the given Log priority; with showStack, also names the
     * first depth callers that led here, nearest first.
     */
    public static void log(int priority, boolean showStack, String tag, int depth, String format, Object... args) {
        if (!LOG) {
            return;
        }
        StringBuilder msg = new StringBuilder(String.format(format, args));
        if (showStack) {
            StackTraceElement[] stack = new Throwable().getStackTrace();
            // stack[0] is this method, so its callers start at 1.
            for (int i = 1; i <= depth && i < stack.length; i++) {
                msg.append("\n    at ").append(stack[i]);
            }
        }
        // The priority goes through unchanged, e.g. Log.ERROR from e.
        Log.println(priority, tag, msg.toString());
    }

    /**
     * Sets up the app-wide logging.
     */
    public static class Builder {

        public Builder setLogTag(String tag) {
            // Applies to every later d, e(msg) and onError, but not to e(tag, msg).
            sTag = tag;
            return this;
        }
    }
}
