/*
 * Shows the page whose address arrives in the fragment arguments, in a web view that allows
 * JavaScript, DOM storage and script-opened windows. Page and progress callbacks go to
 * WebPageClient and WebChromeHandler, which receive this fragment and can use its progress bar.
 * JSPassport is exposed to page scripts under the name "sdk".
 */
package com.lormebex.sdk.account;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.lormebex.sdk.ApiUrls;
import com.lormebex.sdk.util.StringResolver;
import com.lormebex.sdk.web.JSPassport;

public class WebFragment extends Fragment {
	private final String tag = "WebFragment";
	ProgressBar progressBar;
	private WebView webView;
	/**
	 * Starts empty and is replaced by the argument value in onActivityCreated.
	 */
	String url = "";
	private WebViewClient webViewClient = new WebPageClient(this);
	private WebChromeClient webChromeClient = new WebChromeHandler(this);

	public WebFragment() {
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(StringResolver.getLayout(getActivity(), "fragment_web"), container, false);
		webView = (WebView) view.findViewById(StringResolver.getId(getActivity(), "mycard_web"));
		progressBar = (ProgressBar) view.findViewById(StringResolver.getId(getActivity(), "loading_prog"));
		return view;
	}

	@SuppressLint({ "SetJavaScriptEnabled", "NewApi" })
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The arguments must hold the url key: a missing bundle throws, and a missing key leaves
		// url null.
		url = getArguments().getString(ApiUrls.Keys.url);
		webView.setWebViewClient(webViewClient);
		webView.setWebChromeClient(webChromeClient);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setDomStorageEnabled(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.addJavascriptInterface(new JSPassport(getActivity()), "sdk");
		webView.loadUrl(url);
	}
}
