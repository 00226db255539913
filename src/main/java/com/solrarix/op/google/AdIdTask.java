/*
 * Looks up the device's Google advertising ID and passes it to the Cocos2d-x layer through
 * Cocos2dxHelper.setAdId. opclient4android.tryGetADID runs it on its own thread, because
 * getAdvertisingIdInfo blocks and must not be called on the main thread. Each of the four caught
 * failures is only printed, so after any of them the ad ID is never set.
 */
package com.solrarix.op.google;

import android.content.Context;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;

import org.cocos2dx.lib.Cocos2dxHelper;

final class AdIdTask implements Runnable {
    /**
     * Activity
     */
    final opclient4android activity;

    private final Context context;

    AdIdTask(opclient4android activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public final void run() {
        try {
            final AdvertisingIdClient.Info adInfo = AdvertisingIdClient
                    .getAdvertisingIdInfo(this.context);
            Cocos2dxHelper.setAdId(adInfo.getId());
        } catch (IOException e) {
            e.printStackTrace();
        } catch (GooglePlayServicesNotAvailableException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (GooglePlayServicesRepairableException e) {
            e.printStackTrace();
        }
    }
}
