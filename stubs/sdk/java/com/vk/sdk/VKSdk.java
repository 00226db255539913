// Stand-in for the VK SDK's entry point. The VK SDK that Maven Central serves (1.6.x) logs in from
// an android.app.Fragment and initializes with an API version too, where the app passes a support
// Fragment and the app id alone, so it can't be used here.
// customInitialize(context, appId) initializes, login(fragment, scope) starts the login screen
// (action "com.vk.sdk.LOGIN", request code 61992), onActivityResult(requestCode, resultCode, data,
// callback) reads its result, logout() logs out.
package com.vk.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.util.Log;

import com.vk.sdk.api.VKError;

public class VKSdk {
    public static final int LOGIN_REQUEST_CODE = 61992;

    private static int appId;

    public static void customInitialize(Context context, int id) {
        appId = id;
        Log.i("VK", "initialized with app id " + id);
    }

    public static void login(Fragment fragment, String... scope) {
        Intent intent = new Intent("com.vk.sdk.LOGIN");
        intent.putExtra("app_id", appId);
        intent.putExtra("scope", scope);
        Log.i("VK", "starting login, app id " + appId);
        fragment.startActivityForResult(intent, LOGIN_REQUEST_CODE);
    }

    public static boolean onActivityResult(int requestCode, int resultCode, Intent data, VKCallback<VKAccessToken> callback) {
        if (requestCode != LOGIN_REQUEST_CODE) {
            return false;
        }
        String token = data == null ? null : data.getStringExtra("access_token");
        if (resultCode == Activity.RESULT_OK && token != null) {
            long expiresAt = 0;
            Object seconds = data.getExtras().get("expires_in");
            if (seconds instanceof Number) {
                // 0 stands for "no expiry" in VKAccessToken, so a spent token gets 1 ms
                expiresAt = Math.max(1, System.currentTimeMillis() + ((Number) seconds).longValue() * 1000);
            }
            VKAccessToken.current = new VKAccessToken(token, data.getStringExtra("user_id"), expiresAt);
            Log.i("VK", "login succeeded for user " + VKAccessToken.current.userId);
            callback.onResult(VKAccessToken.current);
        } else {
            String message = data == null ? null : data.getStringExtra("error");
            if (message == null) {
                message = "canceled";
            }
            Log.i("VK", "login failed: " + message);
            callback.onError(new VKError(message));
        }
        return true;
    }

    public static void logout() {
        VKAccessToken.current = null;
        Log.i("VK", "logged out");
    }
}
