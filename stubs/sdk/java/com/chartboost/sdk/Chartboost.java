// Stand-in for the Chartboost SDK's Chartboost, which can't be had here: it keeps the
// lifecycle calls in order and the locations whose interstitials were shown, and logs them.
package com.chartboost.sdk;

import android.app.Activity;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class Chartboost {
    private static final List<String> calls = new ArrayList<String>();
    private static final List<String> shown = new ArrayList<String>();

    private static void call(String name) {
        calls.add(name);
        Log.i("Chartboost", name);
    }

    public static void startWithAppId(Activity activity, String appId, String appSignature) {
        call("startWithAppId");
    }

    public static void onCreate(Activity activity) {
        call("onCreate");
    }

    public static void onStart(Activity activity) {
        call("onStart");
    }

    public static void onResume(Activity activity) {
        call("onResume");
    }

    public static void onPause(Activity activity) {
        call("onPause");
    }

    public static void onStop(Activity activity) {
        call("onStop");
    }

    public static void onDestroy(Activity activity) {
        call("onDestroy");
    }

    /** No ad is ever on screen, so the back key is never consumed. */
    public static boolean onBackPressed() {
        call("onBackPressed");
        return false;
    }

    public static void showInterstitial(String location) {
        shown.add(location);
        Log.i("Chartboost", "showInterstitial " + location);
    }

    /** The calls in order (the live list). */
    public static List<String> getCalls() {
        return calls;
    }

    /** The shown interstitial locations in order (the live list). */
    public static List<String> getShown() {
        return shown;
    }
}
