/*
 * Background thread that posts one submit_success event to the stats ping endpoint. The module
 * name, such as "sign" or "login", is the JSON payload, sent together with the timestamp, app id
 * and device id. Nothing is done with the response.
 */
package com.lormebex.sdk.analytics;

import com.lormebex.sdk.SdkConfig;
import com.lormebex.sdk.json.ApiJson;
import com.lormebex.sdk.json.ApiJsonException;
import com.lormebex.sdk.http.JsonRequestEntity;
import com.lormebex.sdk.http.DefaultRestClient;
import com.lormebex.sdk.util.DeviceIdProvider;

final class SubmitSuccessTask extends Thread {
	final BaseFragment fragment;
	private final String module;

	SubmitSuccessTask(BaseFragment fragment, String module) {
		this.fragment = fragment;
		this.module = module;
	}

	@Override
	public final void run() {
		DefaultRestClient restClient = DefaultRestClient.createWithUri(fragment.getActivity(), "https://stats.example");
		restClient.setEntityBuilder(new JsonRequestEntity());
		ApiJson json = new ApiJson();
		// Payload errors are printed and the event is still posted.
		try {
			json.put("module", module);
		} catch (ApiJsonException e) {
			e.printStackTrace();
		}
		restClient.path("ping?app=sdk&stream=sce").param("timestamp", System.currentTimeMillis()).param("sdk_app_id", SdkConfig.appId).param("event", "submit_success").param("payload", json)
				.param("device_id", DeviceIdProvider.getDeviceId(fragment.getActivity())).param("sdk_ver", "3.3.0").post();
	}
}
