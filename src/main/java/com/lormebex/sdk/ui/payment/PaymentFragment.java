package com.lormebex.sdk.ui.payment;

import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.lormebex.sdk.ApiUrls;
import com.lormebex.sdk.account.WebFragment;
import com.lormebex.sdk.pay.BluePayHelper;
import com.lormebex.sdk.pay.GooglePayFragment;
import com.lormebex.sdk.util.StringResolver;

/**
 * The payment page. Besides the "sdk" bridge it is itself the page's "pay" bridge, which starts
 * the Google Play and BluePay flows with url_query (ending in "amount=") as their order
 * parameters.
 */
public class PaymentFragment extends WebFragment {
	private WebView webView;
	private String urlQuery;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		webView = (WebView) getView().findViewById(StringResolver.getId(getActivity(), "mycard_web"));
		urlQuery = getArguments().getString(ApiUrls.Keys.urlQuery);
		// 在页面加载(WebFragment)之前加上
		webView.addJavascriptInterface(this, "pay");
		super.onActivityCreated(savedInstanceState);
	}

	@JavascriptInterface
	public void googlePay(final String gpKey, final String amount, final String skuId, final String payload) {
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				new GooglePayFragment(getActivity(), gpKey, amount, skuId, payload, urlQuery).startPurchase(webView);
			}
		});
	}

	@JavascriptInterface
	public void bluePay(final int orderType, final int price, final String cardNum, final String productId) {
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				new BluePayHelper(getActivity(), webView, urlQuery).startPay(orderType, price, cardNum, productId);
			}
		});
	}
}
