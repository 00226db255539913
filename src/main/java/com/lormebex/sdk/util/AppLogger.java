/*
 * Thin static wrappers that send the SDK's messages to Android's log at debug, info and error
 * level.
 */
package com.lormebex.sdk.util;

import android.util.Log;

/**
 * The SDK's log.
 */
public final class AppLogger {
	public static void log(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static void info(String tag, String msg) {
		Log.i(tag, msg);
	}

	public static void error(String tag, String msg) {
		Log.e(tag, msg);
	}
}
