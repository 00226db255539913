/*
 * Static string store over the private "pay_sdk" preferences file. setContext must run before
 * putValue or getValue, since both use the stored context.
 */
package com.sdk.util.common;

import android.content.Context;

/**
 * String values kept in the shared preferences of the payment sdk.
 */
public final class SharedPrefs {
    private static Context context;

    public static void setContext(Context context) {
        // Keeps the application context, so the static field does not hold the activity it was
        // given.
        SharedPrefs.context = context.getApplicationContext();
    }

    public static void putValue(String key, String value) {
        context.getSharedPreferences("pay_sdk", Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public static String getValue(String key) {
        return context.getSharedPreferences("pay_sdk", Context.MODE_PRIVATE).getString(key, null);
    }
}
