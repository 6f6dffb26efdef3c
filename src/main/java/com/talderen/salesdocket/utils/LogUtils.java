/*
 * Thin wrappers over android.util.Log, one per level, that write only when GlobalConst.DEBUG is
 * true. DEBUG is read on each call, so changing it later takes effect at once, and while it is
 * false all messages are dropped.
 */
package com.talderen.salesdocket.utils;

import android.util.Log;

public class LogUtils {

    public static void LOGD(final String tag, String message) {
        if (GlobalConst.DEBUG) {
            Log.d(tag, message);
        }
    }

    public static void LOGV(final String tag, String message) {
        if (GlobalConst.DEBUG) {
            Log.v(tag, message);
        }
    }

    public static void LOGI(final String tag, String message) {
        if (GlobalConst.DEBUG) {
            Log.i(tag, message);
        }
    }

    public static void LOGW(final String tag, String message) {
        if (GlobalConst.DEBUG) {
            Log.w(tag, message);
        }
    }

    public static void LOGE(final String tag, String message) {
        if (GlobalConst.DEBUG) {
            Log.e(tag, message);
        }
    }

    /**
     * Same as the two-argument LOGE but passes the Throwable so its stack trace is logged too.
     */
    public static void LOGE(final String tag, String message, Throwable tw) {
        if (GlobalConst.DEBUG) {
            Log.e(tag, message, tw);
        }
    }
}
