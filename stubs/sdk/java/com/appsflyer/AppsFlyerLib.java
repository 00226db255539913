// Stand-in for the AppsFlyer SDK's AppsFlyerLib, which can't be had here: it keeps the
// dev key, customer user id, currency and each tracked event, and logs them.
package com.appsflyer;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class AppsFlyerLib {
    private static String key;
    private static String customerUserId;
    private static String currencyCode;
    private static final List<String[]> events = new ArrayList<String[]>();

    public static void setAppsFlyerKey(String devKey) {
        key = devKey;
        Log.i("AppsFlyer", "key set");
    }

    public static void sendTracking(Context context) {
        Log.i("AppsFlyer", "sendTracking (app launch)");
    }

    public static void setCustomerUserId(String id) {
        customerUserId = id;
        Log.i("AppsFlyer", "customer user id " + id);
    }

    public static void setCurrencyCode(String code) {
        currencyCode = code;
        Log.i("AppsFlyer", "currency " + code);
    }

    public static void trackEvent(Context context, String name, String value) {
        events.add(new String[] {name, value});
        Log.i("AppsFlyer", "event " + name + " = " + value);
    }

    public static String getKey() {
        return key;
    }

    public static String getCustomerUserId() {
        return customerUserId;
    }

    public static String getCurrencyCode() {
        return currencyCode;
    }

    /** The tracked events as {name, value}, in order (the live list). */
    public static List<String[]> getEvents() {
        return events;
    }
}
