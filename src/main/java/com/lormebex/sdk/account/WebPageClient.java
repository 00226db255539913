package com.lormebex.sdk.account;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps the pages in the fragment's web view and hides the progress bar once a page is loaded.
 */
final class WebPageClient extends WebViewClient {
	final WebFragment fragment;

	WebPageClient(WebFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}

	@Override
	public final void onPageFinished(WebView view, String url) {
		fragment.progressBar.setVisibility(View.GONE);
	}
}
