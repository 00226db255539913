/*
 * Static pass-throughs to Android's log at info and error level.
 */
package com.sdk.util.common;

import android.util.Log;

public final class Logger {

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void errorTagged(String tag, String msg) {
        Log.e(tag, msg);
    }
}
