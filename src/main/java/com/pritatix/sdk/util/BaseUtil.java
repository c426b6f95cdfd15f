/*
 * Thin static wrappers over android.util.Log; logErrorMsg and e both log at error level, and
 * logDebugMsg and d both log at debug level.
 */
package com.pritatix.sdk.util;

import android.util.Log;

/**
 * The SDK's logging, on android.util.Log.
 */
public class BaseUtil {

    public static void logErrorMsg(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void logDebugMsg(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
