package com.lormebex.sdk.pay;

import android.util.Log;

/**
 * Only logs; a failed consume does not stop the verification already started.
 */
final class GoogleConsumeListener implements com.a.a.a.a.d.a_2 {

    final GooglePayFragment fragment;

    GoogleConsumeListener(GooglePayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void a(com.a.a.a.a.m purchase, com.a.a.a.a.k result) {
        Log.d("GoogleFragment", "Consumption finished. Purchase: " + purchase + ", result: " + result);
        if (fragment.iabHelper == null) {
            return;
        }
        Log.d("GoogleFragment", "consume result:" + result);
    }

}
