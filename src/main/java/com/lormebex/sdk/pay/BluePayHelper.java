/*
 * Starts the BluePay flow. startPay initialises PaySdk, shows a progress dialog and calls
 * PaySdk.prepare with a BluePayCallback. The package-private fields are shared state read by the
 * callback, the order task, the handler and ResultPageLoader. orderId stays unset until
 * BluePayOrderTask stores it from the server reply.
 */
package com.lormebex.sdk.pay;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Handler;
import android.webkit.WebView;

import com.sdk.provider.PaySdk;

import java.util.ArrayList;

public final class BluePayHelper {

    String orderId;
	WebView webView;
	Activity activity;
	String orderParams;
	Handler handler;

    public BluePayHelper(Activity activity, WebView webView, String orderParams) {
        this.activity = activity;
        this.webView = webView;
        this.orderParams = orderParams;
        // Created on the activity's main looper, so BluePayHandler handles its messages on the UI
        // thread; BluePayOrderTask passes this handler to PaymentCenter.
        handler = new BluePayHandler(this, activity.getMainLooper());
    }

	public final void startPay(int orderType, int productPrice, String cardNum, String productId) {
        ArrayList priceList = new ArrayList();
        PaySdk.init("en", "YOUR_BLUEPAY_KEY", priceList);

        final ProgressDialog progressDialog = new ProgressDialog(activity);
        progressDialog.show();
        PaySdk.prepare(activity, new BluePayCallback(this, progressDialog, orderType, productPrice, cardNum, productId));
    }
}
