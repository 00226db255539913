package com.b.provider;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the JSON answers of the charge gateway.
 */
public final class JsonResponseParser {

    /**
     * Whether the answer is the gateway's success: "code" 200.
     */
    public static boolean isTrueResponse(String json) {
        try {
            return parseResponse(json).optInt("code") == 200;
        } catch (JSONException e) {
            return false;
        }
    }

    public static JSONObject parseResponse(String json) throws JSONException {
        return new JSONObject(json);
    }
}
