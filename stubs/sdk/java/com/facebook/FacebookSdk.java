// Stand-in for the Facebook SDK's FacebookSdk, which can't be had here: it only keeps
// the application id and logs it.
package com.facebook;

import android.content.Context;
import android.util.Log;

public final class FacebookSdk {
    private static String applicationId;

    private FacebookSdk() {
    }

    public static void sdkInitialize(Context context) {
        Log.i("Facebook", "sdkInitialize, application id " + applicationId);
    }

    public static void setApplicationId(String id) {
        applicationId = id;
        Log.i("Facebook", "setApplicationId " + id);
    }
}
