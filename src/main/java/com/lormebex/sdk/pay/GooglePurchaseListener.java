/*
 * Handles the end of the Play purchase flow. On success it sends the purchase to the server
 * through GooglePayTask and also consumes it. On failure, or with a null BillingManager, it
 * returns without showing a toast.
 */
package com.lormebex.sdk.pay;

import android.util.Log;

import com.app.billing.iab.util.BillingManager;
import com.app.billing.iab.util.BillingResult;
import com.app.billing.iab.util.Purchase;

final class GooglePurchaseListener implements BillingManager.PurchaseFlowListener {

    final GooglePayFragment fragment;

    GooglePurchaseListener(GooglePayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPurchaseFlowFinished(BillingResult result, Purchase purchase) {
        Log.d("GoogleFragment", "Purchase finished: " + result + ", purchase: " + purchase);
        if (fragment.iabHelper == null || result.isFailure()) {
            return;
        }
        Log.d("GoogleFragment", "Purchase successful.");
        // The task and the consume start one after the other; each runs asynchronously and neither
        // waits for the other.
        new GooglePayTask(fragment, fragment.activity, purchase).checkNetworkAndExecute();
        fragment.iabHelper.consumeAsync(purchase, fragment.consumeListener);
    }
}
