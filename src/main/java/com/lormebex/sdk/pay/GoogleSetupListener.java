/*
 * Runs first after startPurchase. If setup fails or the BillingManager is null, it closes the
 * progress dialog when it is showing and shows pay_error. Otherwise it queries the inventory,
 * which hands off to GoogleInventoryListener.
 */
package com.lormebex.sdk.pay;

import android.util.Log;
import android.widget.Toast;

import com.app.billing.iab.util.BillingManager;
import com.app.billing.iab.util.BillingResult;
import com.lormebex.sdk.util.StringResolver;

final class GoogleSetupListener implements BillingManager.SetupListener {

    final GooglePayFragment fragment;

    GoogleSetupListener(GooglePayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSetupFinished(BillingResult result) {
        Log.d("GoogleFragment", "Setup finished.");
        if (!result.isSuccess() || fragment.iabHelper == null) {
            Log.d("GoogleFragment", "Problem setting up in-app billing: " + result);
            if( fragment.progressDialog!=null && fragment.progressDialog.isShowing()){
                fragment.progressDialog.dismiss();
            }
            Toast.makeText(fragment.activity, StringResolver.resolve(fragment.activity, "pay_error"), Toast.LENGTH_SHORT).show();
            return;
        }
        Log.d("GoogleFragment", "Setup successful. Querying inventory.");
        // The dialog is left open here; the inventory step or the multi-consume step closes it.
        fragment.iabHelper.queryInventoryAsync(fragment.inventoryListener);
    }
}
