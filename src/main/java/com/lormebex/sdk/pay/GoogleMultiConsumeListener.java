package com.lormebex.sdk.pay;

import android.util.Log;

import com.lormebex.sdk.ApiUrls;

import java.util.List;

final class GoogleMultiConsumeListener implements com.a.a.a.a.d.b {

    final GooglePayFragment fragment;

    GoogleMultiConsumeListener(GooglePayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void a(List results) {
        for (Object obj : results) {
            com.a.a.a.a.k opResult = (com.a.a.a.a.k) obj;
            if (!opResult.b()) {
                Log.d("GoogleFragment", "comsume fail :" + opResult + "," + opResult.a());
            }
        }
        fragment.progressDialog.dismiss();
        String url = "/v1/order/generate.do" + fragment.productParams + fragment.productId + "&payType=gp&" + ApiUrls.Keys.productKey + "=1003000";
        new GoogleOrderTask(fragment, fragment.activity, url).checkNetworkAndExecute();
        Log.d("GoogleFragment", "multi purchases consumed");
    }

}
