/*
 * Reports a finished Google Play purchase to the server by POSTing its original JSON and signature
 * with the app and channel ids. It then loads the order result page for fragment.orderId into the
 * WebView. The POST response is not inspected, so the page loads after any outcome, provided
 * startPurchase set a WebView.
 */
package com.lormebex.sdk.pay;

import android.content.Context;

import com.app.billing.iab.util.Purchase;
import com.lormebex.sdk.ApiUrls;
import com.lormebex.sdk.LoadingTask;
import com.lormebex.sdk.SdkConfig;
import com.lormebex.sdk.http.DefaultRestClient;
import com.lormebex.sdk.http.Response;

final class GooglePayTask extends LoadingTask {

    final GooglePayFragment fragment;

    private final Purchase purchase;

    GooglePayTask(GooglePayFragment fragment, Context context, Purchase purchase) {
        super(context);
        this.fragment = fragment;
        this.purchase = purchase;
    }

    @Override
    protected final Object doInBackground(Object... objects) {
        Response response = (Response) DefaultRestClient.create(fragment.activity).path("/v1/pay/gp.do")
                .param("appId", SdkConfig.appId)
                .param("channelId", SdkConfig.channelId)
                .param("purchase", purchase.getOriginalJson())
                .param("sig", purchase.getSignature())
                .post();

        return response;
    }

    @Override
    protected final void onPostExecute(Object o) {
        Response response = (Response) o;
        if (fragment.webView != null) {
            // orderId is the one GoogleOrderTask stored before the purchase flow was launched.
            fragment.webView.loadUrl(ApiUrls.baseUrl() + "/v2/p/result.do?oid=" + fragment.orderId);
        }
        super.onPostExecute(response);
    }
}
