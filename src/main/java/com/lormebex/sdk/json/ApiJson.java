/*
 * Wraps a JSONObject behind lenient getters and a single checked exception type, ApiJsonException.
 * ApiJson values given to put or to the map constructor are unwrapped to their JSONObject, so they
 * nest as real JSON objects.
 */
package com.lormebex.sdk.json;

import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A JSON object of the SDK's API. The getters answer 0 or null for a missing key.
 */
public final class ApiJson {
	private final JSONObject json;

	public ApiJson() {
		this.json = new JSONObject();
	}

	public ApiJson(String text) throws ApiJsonException {
		try {
			this.json = new JSONObject(text);
		} catch (JSONException e) {
			throw new ApiJsonException(e);
		}
	}

	/**
	 * A map entry that JSONObject.put rejects is printed and skipped, and the other entries are
	 * still stored. Keys are turned into strings with String.valueOf.
	 */
	public ApiJson(Map map) {
		this.json = new JSONObject();
		Iterator iterator = map.entrySet().iterator();
		while (iterator.hasNext()) {
			Map.Entry entry = (Map.Entry) iterator.next();
			Object value = entry.getValue();
			try {
				json.put(String.valueOf(entry.getKey()), value instanceof ApiJson ? ((ApiJson) value).json : value);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	private ApiJson(JSONObject json) {
		this.json = json;
	}

	/**
	 * optInt answers 0 for a missing key or a value it cannot read as a number.
	 */
	public final int getInt(String key) {
		return json.optInt(key);
	}

	public final String getString(String key) {
		// isNull is true both for a missing key and for JSON null, so both give null. Any other
		// value is returned as its string form.
		return json.isNull(key) ? null : json.optString(key);
	}

	/**
	 * Null unless the value is a JSON object. The wrapper shares that nested object, so a put on
	 * it also changes this object.
	 */
	public final ApiJson getJson(String key) {
		JSONObject value = json.optJSONObject(key);
		return value == null ? null : new ApiJson(value);
	}

	public final ApiJson put(String key, Object value) throws ApiJsonException {
		try {
			json.put(key, value instanceof ApiJson ? ((ApiJson) value).json : value);
		} catch (JSONException e) {
			throw new ApiJsonException(e);
		}
		return this;
	}

	@Override
	public final String toString() {
		return json.toString();
	}
}
