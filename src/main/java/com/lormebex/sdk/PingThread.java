/*
 * Reports a delivered push notification to the push host's ping path and logs the response body
 * under the PushService tag. It sends a JSON POST carrying the app id, the push_ack event and the
 * device id.
 */
package com.lormebex.sdk;

import android.util.Log;

import com.lormebex.sdk.http.DefaultRestClient;
import com.lormebex.sdk.http.JsonRequestEntity;
import com.lormebex.sdk.http.Response;
import com.lormebex.sdk.util.DeviceIdProvider;

/**
 * 推送平台Ping
 */
final class PingThread extends Thread {
	
	final PushService service;
	
	PingThread(PushService service) {
		this.service = service;
	}
	
	@Override
	public final void run() {
		DefaultRestClient client = DefaultRestClient.createWithUri(service.getApplicationContext(), "https://pb.push-service.example");
		client.setEntityBuilder(new JsonRequestEntity());
		
		Response response = client.path("ping?app=sdk&stream=sce")
			.param("sdk_app_id", SdkConfig.appId)
			.param("event", "push_ack")
			.param("device_id", DeviceIdProvider.getDeviceId(service.getApplicationContext()))
			.post();
		Log.d("PushService", "ping?app=sdk&stream=sce" + "," + response.getBody());
	}
}
