package com.lormebex.sdk.pay;

import android.app.Activity;
import android.app.ProgressDialog;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;

/**
 * Runs a Google Play purchase: setup, inventory query and consume, server order, purchase, then
 * server verification.
 */
public final class GooglePayFragment{

	private String publicKey = "";
    Activity activity;
	/**
	 * Static, so each startPurchase replaces the helper that all listeners read.
	 */
	public static com.a.a.a.a.d iabHelper;
	String orderId;
    private String payload;
	WebView webView;
	ProgressDialog progressDialog;
	String skuId;
    String productId;
    String productParams;

    com.a.a.a.a.d.e inventoryListener = new GoogleInventoryListener(this);

    com.a.a.a.a.d.c purchaseListener = new GooglePurchaseListener(this);

    com.a.a.a.a.d.a_2 consumeListener = new GoogleConsumeListener(this);

    com.a.a.a.a.d.b multiConsumeListener = new GoogleMultiConsumeListener(this);

    public GooglePayFragment(Activity activity, String publicKey, String productId, String skuId, String payload, String productParams) {
        this.activity = activity;
        this.skuId = skuId;
        this.productId = productId;
        this.payload = payload;
        this.productParams = productParams;
        this.publicKey = publicKey;
        Log.d("GoogleFragment", "Google Play public key is " + (TextUtils.isEmpty(this.publicKey)?"empty":"got"));
        Log.d("GoogleFragment", "Google Play skuId is " + (TextUtils.isEmpty(skuId)?"empty":"got"));
    }

    public final void startPurchase(WebView webview) {
        this.webView = webview;
    	progressDialog = new ProgressDialog(activity);
    	progressDialog.setCanceledOnTouchOutside(false);
    	progressDialog.show();
    	// A new helper on every call; the setup listener continues the chain.
    	iabHelper = new com.a.a.a.a.d(activity, publicKey);
        iabHelper.a(new GoogleSetupListener(this));
    }

    /**
     * Synchronized on this instance, so concurrent launches run one at a time.
     */
    protected final synchronized void launchPurchase(String orderId, String skuId){
        iabHelper.a(activity, skuId, purchaseListener, orderId);
    }
}
