/*
 * Holds the state of one Google Play purchase and starts it. startPurchase shows a progress
 * dialog, creates the BillingManager and begins setup. The calls then run from GoogleSetupListener
 * to GoogleInventoryListener, through GoogleMultiConsumeListener when purchases are still owned,
 * to GoogleOrderTask, launchPurchase and GooglePurchaseListener, and end in GooglePayTask and
 * GoogleConsumeListener. The listener fields and package-private state are shared by all of these
 * classes.
 */
package com.lormebex.sdk.pay;

import android.app.Activity;
import android.app.ProgressDialog;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;

import com.app.billing.iab.util.BillingManager;

public final class GooglePayFragment{

	private String publicKey = "";
    Activity activity;
	/**
	 * Static, so every instance shares one manager and each startPurchase replaces the previous
	 * one; the listeners return early when it is null.
	 */
	public static BillingManager iabHelper;
	String orderId;
    private String payload;
	WebView webView;
	ProgressDialog progressDialog;
	String skuId;
    String productId;
    String productParams;

    /**
     * The four listeners are created once per instance and reused for every callback of that
     * instance.
     */
    BillingManager.QueryInventoryListener inventoryListener = new GoogleInventoryListener(this);

    BillingManager.PurchaseFlowListener purchaseListener = new GooglePurchaseListener(this);

    BillingManager.PurchaseListener consumeListener = new GoogleConsumeListener(this);

    BillingManager.InventoryListener multiConsumeListener = new GoogleMultiConsumeListener(this);

    public GooglePayFragment(Activity activity, String publicKey, String productId, String skuId, String payload, String productParams) {
        this.activity = activity;
        this.skuId = skuId;
        this.productId = productId;
        this.payload = payload;
        this.productParams = productParams;
        this.publicKey = publicKey;
        // Logs only whether the key and the sku are empty, never their values.
        Log.d("GoogleFragment", "Google Play public key is " + (TextUtils.isEmpty(this.publicKey)?"empty":"got"));
        Log.d("GoogleFragment", "Google Play skuId is " + (TextUtils.isEmpty(skuId)?"empty":"got"));
    }

    public final void startPurchase(WebView webview) {
        this.webView = webview;
    	progressDialog = new ProgressDialog(activity);
    	// Touches outside do not close the dialog, so the setup, inventory and consume steps are
    	// the ones that must dismiss it.
    	progressDialog.setCanceledOnTouchOutside(false);
    	progressDialog.show();
    	iabHelper = new BillingManager(activity, publicKey);
        iabHelper.startSetup(new GoogleSetupListener(this));
    }

    protected final synchronized void launchPurchase(String orderId, String skuId){
        iabHelper.launchPurchaseFlow(activity, skuId, purchaseListener, orderId);
    }
}
