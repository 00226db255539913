/*
 * Static entry point and shared state for the SDK. init stores the app credentials, persists the
 * app id, then starts the activation thread, the push polling service and the init request that
 * fills fbId and vkId. openExchange shows the cross-promotion window at most once per day before
 * the container. pay stores the purchase listener and launches PaymentActivity with the caller's
 * payInfo. Activities and tasks read the static fields directly.
 */
package com.lormebex.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.lormebex.sdk.callback.OrderCallback;
import com.lormebex.sdk.callback.PaymentMarker;
import com.lormebex.sdk.callback.PurchaseListener;
import com.lormebex.sdk.util.AppLogger;

/**
 * Provides methods and properties through which external applications can
 * interact with the SDK.
 * */
public final class SdkConfig {
	/**
	 * init sets appId and appKey, and InitTask sets fbId. The payment URL and the requests read
	 * these values, so init should run before any screen is opened.
	 */
	public static String appId, appKey, userId, fbId;
	public static int vkId;
	
	public static String channelId = "1000";
	

	public static boolean debugMode = false;
	public static boolean isLandscape = true;
	public static boolean useTestServer = false;
	
	public static boolean exchangeEnabled = true;
	public static boolean showLogo = true;
	public static boolean facebookEnabled = true;
	public static boolean vkEnabled = true;
	public static boolean exchangeCheckEnabled = true;
	
	public static OrderCallback loginListener = null;
	public static PurchaseListener purchaseCallback = null;
	
	/**
	 * Initializes the SDK.
	 * 
	 * @param gameId 你所在的游戏/应用的 ID
	 * @param gameKey 你所在的游戏/应用的对应的 Key
	 */
	public static void init(Context context, String gameId, String gameKey, PaymentMarker marker) {

		AppLogger.log("GameSDK", "GameSDK 3.3.0 initializing...");
		AppLogger.log("GameSDK", "appId=" + gameId);

		appId = gameId;
		appKey = gameKey;

		channelId = "1000";
		SdkPreferences.getInstance(context).setAppId(gameId);
		
		//发送激活数据
		ActiveRecordThread thread = new ActiveRecordThread(context);
		thread.start();
		
		//开启轮询服务
		context.startService(new Intent(context, PushService.class));
		
		//发送初始化数据
		InitTask task = new InitTask(context, gameId, gameKey, marker);
		// The request runs on AsyncTask's background executor, and its result handling runs on the
		// main thread.
		task.execute();
	}
	
	public static void enableExchange() {
		exchangeEnabled = true;
	}
	
	public static void disableExchangeCheck() {
		exchangeCheckEnabled = false;
	}
	
	public static void setLandscape() {
		isLandscape = true;
	}
	
	public static void setLoginListener(OrderCallback callback) {
		loginListener = callback;
	}

	//打开SDK界面
	static void openContainer(Activity activity, int loginType) {
		Intent intent = new Intent(activity, ContainerActivity.class);
		intent.putExtra("action_type", loginType);
		activity.startActivity(intent);
	}
	
	/**
	 * 打开交叉推广窗口
	 */
	public static void openExchange(Activity activity) {
		// Reads the show time that ExchangeWindow writes. Before the first show it is 0, so the
		// first call always fetches. With no network the task only shows a toast and neither
		// screen opens.
		if(SdkPreferences.getInstance(activity).isExchangeDue()) {
			ExchangeTask task = new ExchangeTask(activity, activity);
			task.checkNetworkAndExecute();
		} else {
			SdkConfig.openContainer(activity, SdkPreferences.getInstance(activity).getLoginType());
		}
	}
	
	public static void pay(Activity activity, Bundle payInfo, PurchaseListener listener) {
		purchaseCallback = listener;
		int loginType = SdkPreferences.getInstance(activity).getLoginType();

		Intent i = new Intent(activity, PaymentActivity.class);
		i.putExtra(ApiUrls.Keys.payInfo, payInfo);
		
		activity.startActivity(i); 
	}

}
