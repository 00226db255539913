/*
 * Runnable that shows the Chartboost interstitial; showChartboostAndroid posts it after 100 ms.
 */
package com.solrarix.op.google;

final class ChartboostTask implements Runnable {
    @Override
    public final void run() {
        opclient4android.getInstance().showChartboost();
    }
}
