/*
 * Runnable that holds an AppsFlyer event name and value until the shared handler runs it;
 * flyerTrackEventAndroid posts it after 100 ms.
 */
package com.solrarix.op.google;

final class FlyerEventTask implements Runnable {
    private final String eventName;

    private final String eventValue;

    FlyerEventTask(String eventName, String eventValue) {
        this.eventName = eventName;
        this.eventValue = eventValue;
    }

    @Override
    public final void run() {
        opclient4android.getInstance().flyerTrackEvent(this.eventName,
                this.eventValue);
    }

}
