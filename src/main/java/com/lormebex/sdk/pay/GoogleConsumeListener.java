/*
 * Receives the result of consuming a single purchase once GooglePurchaseListener reports success.
 * It only logs the outcome and takes no further action. It returns early when the static
 * BillingManager shared on GooglePayFragment is null.
 */
package com.lormebex.sdk.pay;

import android.util.Log;

import com.app.billing.iab.util.BillingManager;
import com.app.billing.iab.util.BillingResult;
import com.app.billing.iab.util.Purchase;

final class GoogleConsumeListener implements BillingManager.PurchaseListener {

    final GooglePayFragment fragment;

    GoogleConsumeListener(GooglePayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPurchaseFinished(Purchase purchase, BillingResult result) {
        Log.d("GoogleFragment", "Consumption finished. Purchase: " + purchase + ", result: " + result);
        if (fragment.iabHelper == null) {
            return;
        }
        Log.d("GoogleFragment", "consume result:" + result);
    }

}
