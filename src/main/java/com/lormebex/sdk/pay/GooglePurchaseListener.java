package com.lormebex.sdk.pay;

import android.util.Log;

final class GooglePurchaseListener implements com.a.a.a.a.d.c {

    final GooglePayFragment fragment;

    GooglePurchaseListener(GooglePayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void a(com.a.a.a.a.k result, com.a.a.a.a.m purchase) {
        Log.d("GoogleFragment", "Purchase finished: " + result + ", purchase: " + purchase);
        // A failed result returns silently, with no toast and no result page.
        if (fragment.iabHelper == null || result.c()) {
            return;
        }
        Log.d("GoogleFragment", "Purchase successful.");
        // Verification is started while consumption runs; both use the same purchase.
        new GooglePayTask(fragment, fragment.activity, purchase).checkNetworkAndExecute();
        fragment.iabHelper.a(purchase, fragment.consumeListener);
    }
}
