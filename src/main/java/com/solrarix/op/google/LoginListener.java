/*
 * Holds the activity and is the PaymentMarker passed to SdkConfig.init in
 * opclient4android.onCreate; it declares no methods of its own.
 */
package com.solrarix.op.google;

import com.lormebex.sdk.callback.PaymentMarker;

final class LoginListener implements PaymentMarker {

    /**
     * Activity
     */
    final opclient4android activity;

    /**
     * constructor
     *
     * @param activity
     */
    LoginListener(opclient4android activity) {
    	super();
        this.activity = activity;
    }
}
