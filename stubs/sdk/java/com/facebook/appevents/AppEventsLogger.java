// Stand-in for the Facebook SDK's AppEventsLogger, which can't be had here:
// it counts and logs app activations.
package com.facebook.appevents;

import android.content.Context;
import android.util.Log;

public class AppEventsLogger {
    private static int activateCount;

    public static void activateApp(Context context) {
        activateCount++;
        Log.i("Facebook", "activateApp, count " + activateCount);
    }

    public static int getActivateCount() {
        return activateCount;
    }
}
