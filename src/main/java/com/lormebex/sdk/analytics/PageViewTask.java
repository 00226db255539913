/*
 * Background thread that posts one page_view event for a page id to the stats ping endpoint. The
 * JSON payload holds the page id and a fixed passport module, sent together with the timestamp,
 * app id and device id.
 */
package com.lormebex.sdk.analytics;

import android.util.Log;

import com.lormebex.sdk.SdkConfig;
import com.lormebex.sdk.json.ApiJson;
import com.lormebex.sdk.json.ApiJsonException;
import com.lormebex.sdk.http.JsonRequestEntity;
import com.lormebex.sdk.http.Response;
import com.lormebex.sdk.http.DefaultRestClient;
import com.lormebex.sdk.util.DeviceIdProvider;

final class PageViewTask extends Thread {
	final BaseFragment fragment;
	private final String pageId;

	PageViewTask(BaseFragment fragment, String pageId) {
		this.fragment = fragment;
		this.pageId = pageId;
	}

	@Override
	public final void run() {
		DefaultRestClient restClient = DefaultRestClient.createWithUri(fragment.getActivity(), "https://stats.example");
		// Set before the request is built, so the post uses the JSON entity builder.
		restClient.setEntityBuilder(new JsonRequestEntity());
		ApiJson json = new ApiJson();
		// A failure to build the payload is only printed; the event is still sent with whatever
		// fields were added.
		try {
			json.put("pageId", pageId);
			json.put("module", "passport");
		} catch (ApiJsonException e) {
			e.printStackTrace();
		}
		Response response = restClient.path("ping?app=sdk&stream=sce").param("timestamp", System.currentTimeMillis()).param("sdk_app_id", SdkConfig.appId).param("event", "page_view").param("payload", json)
				.param("device_id", DeviceIdProvider.getDeviceId(fragment.getActivity())).param("sdk_ver", "3.3.0").post();
		Log.d("basepay", "ping?app=sdk&stream=sce," + response.getStatusCode());
	}
}
