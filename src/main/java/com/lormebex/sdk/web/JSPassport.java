package com.lormebex.sdk.web;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import com.lormebex.sdk.SdkConfig;
import com.lormebex.sdk.session.SessionEventTag;

/**
 * The pages' "sdk" bridge: the payment pages call it when the payment is done or closed.
 */
public class JSPassport {
	private Activity activity;

	public JSPassport(Activity activity) {
		this.activity = activity;
	}

	@JavascriptInterface
	public void paySuccess() {
		SdkConfig.purchaseCallback.onPurchaseCompleted(new SessionEventTag());
		activity.finish();
	}

	// 同返回键：取消支付并关闭
	@JavascriptInterface
	public void close() {
		SdkConfig.purchaseCallback.onPurchaseCanceled();
		activity.finish();
	}
}
