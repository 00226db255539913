/*
 * Fetches this device's notifications from the push host and turns them into SessionData items.
 */
package com.lormebex.sdk.push;

import android.content.Context;

import com.lormebex.sdk.SdkConfig;
import com.lormebex.sdk.http.DefaultRestClient;
import com.lormebex.sdk.http.Response;
import com.lormebex.sdk.json.ApiJson;
import com.lormebex.sdk.json.ApiJsonException;
import com.lormebex.sdk.session.SessionData;
import com.lormebex.sdk.util.DeviceIdProvider;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks the push host for this device's new notifications.
 */
public final class NotificationFetcher {
	private final Context context;

	public NotificationFetcher(Context context) {
		this.context = context;
	}

	public final List<SessionData> fetch() {
		// Sends the app id and device id as query parameters of a GET request.
		Response response = DefaultRestClient.createWithUri(context, "https://pb.push-service.example")
				.path("/v1/push/fetch.do")
				.param("appId", SdkConfig.appId)
				.param("device_id", DeviceIdProvider.getDeviceId(context))
				.get();
		ApiJson json = (ApiJson) response.getData();
		// No parsed data, or any code other than 100000, gives null instead of an empty list.
		if (json == null || json.getInt("code") != 100000) {
			return null;
		}
		List<SessionData> list = new ArrayList<SessionData>();
		try {
			// "list" holds the array as a string of JSON text, so it is read as a string and then
			// parsed again.
			JSONArray items = new JSONArray(json.getJson("data").getString("list"));
			for (int i = 0; i < items.length(); i++) {
				// Each element is rewrapped so its fields use ApiJson's lenient getters. A missing
				// id becomes 0, and a missing text or url becomes null.
				ApiJson item = new ApiJson(items.getJSONObject(i).toString());
				SessionData data = new SessionData();
				data.id = item.getInt("id");
				data.text = item.getString("text");
				data.url = item.getString("url");
				// A missing or non-numeric "interval" makes Long.parseLong throw
				// NumberFormatException.
				data.pollInterval = Long.parseLong(item.getString("interval"));
				list.add(data);
			}
		} catch (JSONException | ApiJsonException | NumberFormatException e) {
			e.printStackTrace();
			// One bad item discards the whole result, including items already read.
			return null;
		}
		return list;
	}
}
