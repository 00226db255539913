/*
 * Sends a one-off activation record to the ad server on a background thread and logs the raw
 * response body. The record is a JSON POST carrying the current time, the configured app id, the
 * event name active, the device id and the SDK version.
 */
package com.lormebex.sdk;

import android.content.Context;

import com.lormebex.sdk.http.DefaultRestClient;
import com.lormebex.sdk.http.JsonRequestEntity;
import com.lormebex.sdk.http.Response;
import com.lormebex.sdk.util.AppLogger;
import com.lormebex.sdk.util.DeviceIdProvider;

final class ActiveRecordThread extends Thread {
	private final Context context;
	
	ActiveRecordThread(Context context) {
		this.context = context;
	}

	@Override
	public final void run() {
		DefaultRestClient client = DefaultRestClient.createWithUri(context, "https://ad.vendor.example");
		client.setEntityBuilder(new JsonRequestEntity());
		
		Response response = client.path("/v1/record_active.do")
			.param("timestamp", System.currentTimeMillis())
			.param("sdk_app_id", SdkConfig.appId)
			.param("event", "active")
			.param("device_id", DeviceIdProvider.getDeviceId(context))
			.param("sdk_ver", "3.3.0")
			.post();
		AppLogger.log("basepay", "/v1/record_active.do" + "," + response.getBody());
	}
}
