/*
 * Runs when BluePayHandler posts it with a one-second delay after a successful payment: it cancels
 * its progress dialog and loads the result page for the helper's orderId, stored by
 * BluePayOrderTask, into the WebView.
 */
package com.lormebex.sdk.pay;

import android.app.ProgressDialog;

import com.lormebex.sdk.ApiUrls;

final class ResultPageLoader implements Runnable {

    final BluePayHandler handler;

    private final ProgressDialog progressDialog;

    ResultPageLoader(BluePayHandler handler, ProgressDialog progressDialog) {
        this.handler = handler;
        this.progressDialog = progressDialog;
    }

    @Override
    public final void run() {
        progressDialog.cancel();
        String orderPage = ApiUrls.baseUrl() + "/v2/p/result.do?oid=" + handler.helper.orderId;
        handler.helper.webView.loadUrl(orderPage);
    }
}
