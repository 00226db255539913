/*
 * Builds preconfigured clients: picks the base URI from a static default or the test-server flag,
 * then sets form-encoded content type, JSON accept, gzip encoding, a device-derived token header
 * and an SDK version header. The token is computed once and cached in a static field shared by all
 * clients.
 */
package com.lormebex.sdk.http;

import android.content.Context;
import android.provider.Settings;
import android.util.Base64;
import android.util.Log;

import com.lormebex.sdk.SdkConfig;
import com.lormebex.sdk.json.ApiJson;
import com.lormebex.sdk.json.ApiJsonException;
import com.lormebex.sdk.util.DeviceIdProvider;

public final class DefaultRestClient extends BaseClient
{
        public static  String baseUri;

        private static String cachedToken = "";

        static
        {
                baseUri ="https://api.service.example";
        }

        private DefaultRestClient(String baseUri)
        {
                super(baseUri);
        }

        public static DefaultRestClient create(Context context)
        {
            // This writes the static field, so the test URI stays in place for all later calls in
            // the process.
            if(SdkConfig.useTestServer){
                baseUri = "https://devsdk.service.example";
            }
                Log.d("DefaultRestclient", "baseUri:"+baseUri);
                return createWithUri(context, baseUri);
        }

        public static DefaultRestClient createWithUri(Context context, String baseUri)
        {
                DefaultRestClient client = new DefaultRestClient(baseUri);
                // Turns on body retention for every parser in the process, not only this client.
                BaseClient.retainBody = true;
                client.entityBuilder = new StringRequestEntity();
                client.parser = new JsonParser();
                client.withContentType(MediaType.FORM_URLENCODED);
                client.accepts(new MediaType[]{MediaType.JSON});
                // gzip pairs with JsonParser, which unwraps bodies whose Content-Encoding contains
                // gzip.
                client.acceptEncodingList(new String[]{"gzip"});

                client.headerValues("token", new Object[] { 
                                getToken(context) });

                client.headerValues("X-SDK-VER", new Object[] { "3.3.0"});
                return client;
        }

        // Builds (once) a Base64 token from the device identifiers.
        private static String getToken(Context context)
        {
                // Only a non-empty value counts as cached; after a failed build it stays empty, so
                // the next call tries again.
                if ((cachedToken != null) && (cachedToken.length() > 0)) {
                	return cachedToken;
                } 
                try {
						ApiJson json = new ApiJson();
						String androidId = Settings.Secure.getString(context.getContentResolver(), 
		                        Settings.Secure.ANDROID_ID);
						json.put("androidId", androidId);
						String deviceId = DeviceIdProvider.getDeviceId(context);
						json.put("deviceId", deviceId);
						// NO_WRAP keeps the Base64 text on one line so it fits in a header value.
						cachedToken =Base64.encodeToString(json.toString().getBytes(), Base64.NO_WRAP);
				} catch (ApiJsonException e) {
					e.printStackTrace();
				}
				return cachedToken;                
                
        }
}
