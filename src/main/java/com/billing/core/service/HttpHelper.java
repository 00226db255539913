/*
 * Sends GET requests whose values go in the URL query and returns the status and body as a
 * SimpleResponse. Any IOException becomes an AppException with code 501, which the payment code
 * reports onward.
 */
package com.billing.core.service;

import com.billing.core.error.AppException;
import com.b.model.Response;
import com.b.model.SimpleResponse;
import com.b.urls.Messages;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * HTTP GET requests to the charge gateway.
 */
public final class HttpHelper {

    public static Response getWithQuery(String url, Map<String, Object> values) throws AppException {
        HttpURLConnection connection = null;
        try {
            StringBuilder query = new StringBuilder();
            for (Map.Entry<String, Object> entry : values.entrySet()) {
                // The first entry starts with "?" and the rest with "&". Values are URL-encoded
                // but keys are not: {a=1, b="x y"} gives "?a=1&b=x+y". An empty map adds nothing.
                query.append(query.length() == 0 ? "?" : "&").append(entry.getKey()).append("=")
                        .append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
            }
            connection = (HttpURLConnection) new URL(url + query).openConnection();
            int status = connection.getResponseCode();
            InputStream input = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // Reading stops once read returns 0 or -1.
            for (int n; (n = input.read(buffer)) > 0; ) {
                body.write(buffer, 0, n);
            }
            input.close();
            return new SimpleResponse(status, body.toString("UTF-8"));
        } catch (IOException e) {
            // The message is formatted with the IOException's own message as its argument.
            throw new AppException(e, 501, Messages.getMessage((byte) 29), new Object[]{e.getMessage()});
        } finally {
            // Runs on success and on failure, so the connection is always released.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Like getWithQuery, with the json sent as the "params" value.
     */
    public static Response getWithParams(String url, String json, Map<String, Object> values) throws AppException {
        // Copies the map so the caller's map is left unchanged. A "params" key already in it is
        // overwritten by the json.
        Map<String, Object> query = new HashMap<String, Object>(values);
        query.put("params", json);
        return getWithQuery(url, query);
    }
}
