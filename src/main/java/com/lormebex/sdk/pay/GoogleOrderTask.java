/*
 * Requests a new order from the server with a GET on the URL built by the inventory or
 * multi-consume listener. When the reply's code is 100000, it stores data.orderId in the fragment
 * and opens the Play purchase flow with that id and the fragment's skuId.
 */
package com.lormebex.sdk.pay;

import android.content.Context;
import android.util.Log;

import com.lormebex.sdk.LoadingTask;
import com.lormebex.sdk.json.ApiJson;
import com.lormebex.sdk.http.DefaultRestClient;
import com.lormebex.sdk.http.Response;

final class GoogleOrderTask extends LoadingTask {

    final GooglePayFragment fragment;

    private final String url;

    GoogleOrderTask(GooglePayFragment fragment, Context context, String url) {
        super(context);
        this.fragment = fragment;
        this.url = url;
    }

    @Override
    protected final Object doInBackground(Object... objects) {
        return DefaultRestClient.create(fragment.activity).path(this.url).get();
    }

    @Override
    protected final void onPostExecute(Object o) {
        Response response = (Response) o;
        // A null response or any other code ends the flow here with no toast, unlike
        // BluePayOrderTask.
        if (response != null) {
            Log.d("GoogleFragment", response.getBody() + "");
            final ApiJson json = (ApiJson) response.getData();
            if (json != null && json.getInt("code") == 100000) {
                ApiJson data = json.getJson("data");
                // Stored on the fragment because GooglePayTask later builds the result page URL
                // from fragment.orderId.
                fragment.orderId = data.getString("orderId");
                fragment.launchPurchase(fragment.orderId, fragment.skuId);
            }
        }
        super.onPostExecute(response);
    }
}
