// Stand-in for the Cocos2d-x engine's Cocos2dxHelper, which can't be had here:
// it keeps the advertising id handed to the engine, and logs it.
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxHelper {
    private static volatile String adId;

    public static void setAdId(String id) {
        adId = id;
        Log.i("Cocos2dx", "setAdId " + id);
    }

    public static String getAdId() {
        return adId;
    }
}
