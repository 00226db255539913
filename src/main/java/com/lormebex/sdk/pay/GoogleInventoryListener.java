package com.lormebex.sdk.pay;

import android.util.Log;
import android.widget.Toast;

import com.lormebex.sdk.ApiUrls;
import com.lormebex.sdk.util.StringResolver;

import java.util.List;

final class GoogleInventoryListener implements com.a.a.a.a.d.e {

    final GooglePayFragment fragment;

    GoogleInventoryListener(GooglePayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void a(com.a.a.a.a.k result, com.a.a.a.a.l inventory) {
        Log.d("GoogleFragment", "Query inventory finished.");
        // c() true is treated as failure here.
        if (!result.c() && fragment.iabHelper != null) {
            Log.d("GoogleFragment", "Query inventory was successful.");
            // Consume any purchases still owned before ordering again
            List purchases = inventory.a();
            // With nothing owned, the order is created at once; otherwise the multi-consume
            // listener creates it after owned purchases are consumed.
            if (purchases.isEmpty()) {
                fragment.progressDialog.dismiss();
                // productParams is followed directly by productId, so it must end with the key
                // that takes it.
                String url = "/v1/order/generate.do" + fragment.productParams + fragment.productId + "&payType=gp&" + ApiUrls.Keys.productKey + "=1003000";
                new GoogleOrderTask(fragment, fragment.activity, url).checkNetworkAndExecute();
                Log.d("GoogleFragment", "Initial inventory query finished; enabling main UI.");
            } else {
                Log.d("GoogleFragment", "We have gas. Consuming it.");
                fragment.iabHelper.a(purchases, fragment.multiConsumeListener);
            }
        } else {
            if( fragment.progressDialog!=null && fragment.progressDialog.isShowing()){
                fragment.progressDialog.dismiss();
            }
            Toast.makeText(fragment.activity, StringResolver.resolve(fragment.activity, "pay_error"), Toast.LENGTH_SHORT).show();
        }
    }
}
