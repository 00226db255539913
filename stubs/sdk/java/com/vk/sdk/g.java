// Stand-in for the VK SDK's entry point (obfuscated name "g", kept as the app calls it),
// which can't be had here: a(context, appId) initializes, a(fragment, scope) starts the
// login screen (action "com.vk.sdk.LOGIN", request code 61992), a(requestCode, resultCode,
// data, callback) reads its result, c() logs out.
package com.vk.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.util.Log;

public class g {
    public static final int LOGIN_REQUEST_CODE = 61992;

    private static int appId;

    public static void a(Context context, int id) {
        appId = id;
        Log.i("VK", "initialized with app id " + id);
    }

    public static void a(Fragment fragment, String... scope) {
        Intent intent = new Intent("com.vk.sdk.LOGIN");
        intent.putExtra("app_id", appId);
        intent.putExtra("scope", scope);
        Log.i("VK", "starting login, app id " + appId);
        fragment.startActivityForResult(intent, LOGIN_REQUEST_CODE);
    }

    public static boolean a(int requestCode, int resultCode, Intent data, c callback) {
        if (requestCode != LOGIN_REQUEST_CODE) {
            return false;
        }
        String token = data == null ? null : data.getStringExtra("access_token");
        if (resultCode == Activity.RESULT_OK && token != null) {
            long expiresAt = 0;
            Object seconds = data.getExtras().get("expires_in");
            if (seconds instanceof Number) {
                // 0 stands for "no expiry" in b_2, so a spent token gets 1 ms
                expiresAt = Math.max(1, System.currentTimeMillis() + ((Number) seconds).longValue() * 1000);
            }
            b_2.current = new b_2(token, data.getStringExtra("user_id"), expiresAt);
            Log.i("VK", "login succeeded for user " + b_2.current.c_3);
            callback.a((Object) b_2.current);
        } else {
            String message = data == null ? null : data.getStringExtra("error");
            if (message == null) {
                message = "canceled";
            }
            Log.i("VK", "login failed: " + message);
            callback.a(new com.vk.sdk.a.b_2(message));
        }
        return true;
    }

    public static void c() {
        b_2.current = null;
        Log.i("VK", "logged out");
    }
}
