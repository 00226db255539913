package com.lormebex.sdk.pay;

import android.util.Log;
import android.widget.Toast;

import com.lormebex.sdk.util.StringResolver;

final class GoogleSetupListener implements com.a.a.a.a.d.d_2 {

    final GooglePayFragment fragment;

    GoogleSetupListener(GooglePayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void a(com.a.a.a.a.k result) {
        Log.d("GoogleFragment", "Setup finished.");
        // Here b() means success, while the inventory listener tests c() for failure.
        if (!result.b() || fragment.iabHelper == null) {
            Log.d("GoogleFragment", "Problem setting up in-app billing: " + result);
            if( fragment.progressDialog!=null && fragment.progressDialog.isShowing()){
                fragment.progressDialog.dismiss();
            }
            Toast.makeText(fragment.activity, StringResolver.resolve(fragment.activity, "pay_error"), Toast.LENGTH_SHORT).show();
            return;
        }
        Log.d("GoogleFragment", "Setup successful. Querying inventory.");
        // Inventory is queried before any order so that owned purchases are consumed first.
        fragment.iabHelper.a(fragment.inventoryListener);
    }
}
