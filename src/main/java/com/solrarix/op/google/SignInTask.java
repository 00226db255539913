/*
 * Runnable that calls SdkConfig.openExchange with the current activity instance; signIn posts it
 * after 50 ms.
 */
package com.solrarix.op.google;

import com.lormebex.sdk.SdkConfig;

final class SignInTask implements Runnable {

    @Override
    public final void run() {
        SdkConfig.openExchange(opclient4android.instance);
    }

}
