/*
 * Handles the inventory query that GoogleSetupListener starts. With no purchases owned, it closes
 * the dialog and starts GoogleOrderTask with the generate-order URL. Otherwise it consumes every
 * owned purchase and leaves ordering to GoogleMultiConsumeListener. A failed query or a null
 * BillingManager ends the flow with the pay_error toast.
 */
package com.lormebex.sdk.pay;

import android.util.Log;
import android.widget.Toast;

import com.app.billing.iab.util.BillingManager;
import com.app.billing.iab.util.BillingResult;
import com.app.billing.iab.util.Inventory;
import com.lormebex.sdk.ApiUrls;
import com.lormebex.sdk.util.StringResolver;

import java.util.List;

final class GoogleInventoryListener implements BillingManager.QueryInventoryListener {

    final GooglePayFragment fragment;

    GoogleInventoryListener(GooglePayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onQueryInventoryFinished(BillingResult result, Inventory inventory) {
        Log.d("GoogleFragment", "Query inventory finished.");
        if (!result.isFailure() && fragment.iabHelper != null) {
            Log.d("GoogleFragment", "Query inventory was successful.");
            // Consume any purchases still owned before ordering again
            List purchases = inventory.getAllPurchases();
            if (purchases.isEmpty()) {
                fragment.progressDialog.dismiss();
                // productParams is followed directly by productId, so it must end with the query
                // key that takes the product id; the gate id 1003000 is fixed both here and in
                // GoogleMultiConsumeListener.
                String url = "/v1/order/generate.do" + fragment.productParams + fragment.productId + "&payType=gp&" + ApiUrls.Keys.subPayGateId + "=1003000";
                new GoogleOrderTask(fragment, fragment.activity, url).checkNetworkAndExecute();
                Log.d("GoogleFragment", "Initial inventory query finished; enabling main UI.");
            } else {
                Log.d("GoogleFragment", "We have gas. Consuming it.");
                // The dialog stays open here; GoogleMultiConsumeListener dismisses it once the
                // whole list has been consumed.
                fragment.iabHelper.consumeAsync(purchases, fragment.multiConsumeListener);
            }
        } else {
            if( fragment.progressDialog!=null && fragment.progressDialog.isShowing()){
                fragment.progressDialog.dismiss();
            }
            Toast.makeText(fragment.activity, StringResolver.resolve(fragment.activity, "pay_error"), Toast.LENGTH_SHORT).show();
        }
    }
}
