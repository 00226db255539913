/*
 * Runs after GoogleInventoryListener has consumed leftover purchases, then continues the same way
 * as the empty-inventory path: it dismisses the dialog and starts GoogleOrderTask.
 */
package com.lormebex.sdk.pay;

import android.util.Log;

import com.app.billing.iab.util.BillingManager;
import com.app.billing.iab.util.BillingResult;
import com.lormebex.sdk.ApiUrls;

import java.util.List;

final class GoogleMultiConsumeListener implements BillingManager.InventoryListener {

    final GooglePayFragment fragment;

    GoogleMultiConsumeListener(GooglePayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onInventoryFinished(List results) {
        for (Object obj : results) {
            BillingResult opResult = (BillingResult) obj;
            // Failures are only logged; ordering goes ahead whether or not each consume succeeded,
            // and an empty result list goes straight to ordering.
            if (!opResult.isSuccess()) {
                Log.d("GoogleFragment", "comsume fail :" + opResult + "," + opResult.getResponse());
            }
        }
        fragment.progressDialog.dismiss();
        String url = "/v1/order/generate.do" + fragment.productParams + fragment.productId + "&payType=gp&" + ApiUrls.Keys.subPayGateId + "=1003000";
        new GoogleOrderTask(fragment, fragment.activity, url).checkNetworkAndExecute();
        Log.d("GoogleFragment", "multi purchases consumed");
    }

}
