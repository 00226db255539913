/*
 * Loads cross-promotion data in the background behind LoadingTask's progress dialog, then opens
 * either ExchangeWindow or the SDK container. fetchExchangeInfo posts the app id and, on code
 * 100000, reads the download URL and picture URL. It saves the picture to a local file and returns
 * {filePath, downloadUrl}; any other outcome yields null, which routes to the container.
 */
package com.lormebex.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.gump.lib.client.image.ImageLoader;
import com.lormebex.sdk.json.ApiJson;
import com.lormebex.sdk.http.DefaultRestClient;
import com.lormebex.sdk.http.Response;
import com.lormebex.sdk.util.AppLogger;

import java.io.File;

final class ExchangeTask extends LoadingTask {
	private final Activity activity;
	
	ExchangeTask(Context context, Activity activity) {
		super(context);
		
		this.activity = activity;
	}
	
	@Override
	protected final Object doInBackground(Object... args) {
		return fetchExchangeInfo();
	}

    @Override
    protected final void onPostExecute(Object result) {
    	String[] array = (String[]) result;
        if (array != null) {
        	// Storing the calling activity lets ExchangeWindow.onDestroy pass it back into
        	// SdkConfig.openExchange once the window closes.
        	ExchangeWindow.last = activity;
        	Intent i = new Intent(activity,ExchangeWindow.class);
        	i.putExtra("bitmap", array[0]);
        	i.putExtra("downUrl", array[1]);
            activity.startActivity(i);
            
        } else {
        	//参数为空才显示SDK界面
        	int type = SdkPreferences.getInstance(activity).getLoginType();
        	SdkConfig.openContainer(activity, type);
        }
        
        super.onPostExecute(array);
    }

    private String[] fetchExchangeInfo() {
    	Response response = DefaultRestClient.createWithUri(activity, "https://ad.vendor.example")
    		.path("/v1/pay/appExchange.do")
    		.param("appId", SdkConfig.appId)
	    	.post();
    	
        // Any exception while parsing or downloading, such as a missing data.app node, is printed
        // and becomes a null result, so the caller falls back to the container.
        try {
        	AppLogger.log("Exchange", response.getBody() + "");
        	ApiJson json = (ApiJson) response.getData();
        	if (json != null) {
        		int status = json.getInt("code");
            	if (status == 100000) {
                    String url = json.getJson("data").getJson("app").getString("downloadUrl");
                    String imgUrl = json.getJson("data").getJson("app").getString("picUrl");
                    File f = ImageLoader.loadToFile(activity, imgUrl);
                    return new String[] {f.getAbsolutePath(), url};
                }	
        	}
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        return null;
    }
}
