/*
 * Mirrors the page load progress of the fragment's WebView on its progress bar.
 */
package com.lormebex.sdk.account;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Shows the loading progress of the fragment's page.
 */
final class WebChromeHandler extends WebChromeClient {
	final WebFragment fragment;

	WebChromeHandler(WebFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onProgressChanged(WebView view, int newProgress) {
		// The bar shows while progress is below 100 and is hidden at 100. The value is set either
		// way.
		fragment.progressBar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
		fragment.progressBar.setProgress(newProgress);
	}
}
