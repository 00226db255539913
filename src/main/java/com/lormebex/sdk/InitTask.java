/*
 * Posts the app id, app key and an isAndroid flag to the init endpoint off the main thread. Back
 * on the main thread it logs the reply and, when the code is 100000, copies fbId and vkId from the
 * data object into SdkConfig for later use.
 */
package com.lormebex.sdk;

import android.content.Context;
import android.os.AsyncTask;

import com.lormebex.sdk.callback.PaymentMarker;
import com.lormebex.sdk.json.ApiJson;
import com.lormebex.sdk.http.DefaultRestClient;
import com.lormebex.sdk.http.Response;
import com.lormebex.sdk.util.AppLogger;

final class InitTask extends AsyncTask{
	private final Context context;
	private final String appId, appKey;
	private final PaymentMarker paymentMarker;

	InitTask(Context context, String gameId, String gameKey, PaymentMarker marker) {
		this.context = context;
		this.appId = gameId;
		this.appKey = gameKey;
		this.paymentMarker = marker;
	}

	@Override
	protected final Object doInBackground(Object... args) {
		DefaultRestClient client = DefaultRestClient.create(context);

		Response response = client
				.path("/v1/facebookparam.do")
				.param(ApiUrls.Keys.appId, appId)
				.param(ApiUrls.Keys.appKey, appKey)
				.param("isAndroid", 1)
		.post();

		return response;
	}

	@Override
	protected final void onPostExecute(Object result) {
		Response response = (Response) result;
		ApiJson data = (ApiJson) response.getData();

		AppLogger.log("GameSDK", "init result:" + response.getBody());
		// A null parsed body or a code other than 100000 leaves SdkConfig.fbId and vkId as they
		// were.
		if (data != null) {
			int status = data.getInt(ApiUrls.Keys.code);
			if (status == 100000) {
				ApiJson appIds = data.getJson("data");
				SdkConfig.fbId = appIds.getString("fbId");
				SdkConfig.vkId = appIds.getInt("vkId");
			}
		}
		super.onPostExecute(response);
	}

}
