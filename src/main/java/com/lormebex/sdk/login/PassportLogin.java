/*
 * Singleton entry point for the email, saved-credential, quick-account, Facebook and VK sign-in
 * routes. getInstance stores the activity in a static field before the first construction, because
 * the constructor uses it to build the main-thread handler and set up the Facebook and VK SDKs.
 * login() records loginStartTime and dispatches by type. A third-party route either reuses a
 * still-valid token or opens the SDK login screen. That screen's result comes back through
 * onActivityResult to FacebookLoginCallback or VkLoginCallback, which start the matching server
 * task. Successful server replies set SdkConfig.userId, hand a LoginEvent to
 * SdkConfig.loginListener when one is set, and finish the activity.
 */
package com.lormebex.sdk.login;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.support.v4.app.Fragment;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.lormebex.sdk.SdkConfig;
import com.lormebex.sdk.SdkPreferences;
import com.lormebex.sdk.json.ApiJson;
import com.lormebex.sdk.http.DefaultRestClient;
import com.lormebex.sdk.http.Response;
import com.lormebex.sdk.util.AppLogger;
import com.lormebex.sdk.util.DeviceIdProvider;
import com.lormebex.sdk.util.StringResolver;
import com.lormebex.sdk.session.LoginEvent;
import com.lormebex.sdk.session.UserAccount;
import com.lormebex.sdk.parser.SessionParser;
import com.vk.sdk.VKAccessToken;
import com.vk.sdk.VKSdk;

import java.util.Arrays;

public final class PassportLogin {
    private static PassportLogin instance = null;
	/**
	 * Static and overwritten on every getInstance call. The third-party tasks started from
	 * callbacks use it, so it is always the activity most recently passed to getInstance.
	 */
	static Activity activity;
	/**
	 * Bound to the main looper. Quick and saved-credential logins post their delayed results here.
	 */
	Handler handler;
	// when set, the next successful login result is dropped
	public static boolean skipResult = false;
	private CallbackManager callbackManager;
    FacebookLoginTask facebookTask = null;
	VkLoginTask vkTask = null;
	/**
	 * Set by login() and read by GumpLoginTask and QuickLoginTask to enforce the three-second
	 * minimum. quickRegister does not reset it, so a QuickLoginTask chained from registration
	 * measures from the last login() call.
	 */
	long loginStartTime;

	/**
	 * Exchanges a Facebook access token for a server session at /facebook/loginsdk.do. When
	 * showDialog is true, a loading dialog is shown while the request runs; the callback path sets
	 * it, and the cached-token path does not.
	 */
	public final class FacebookLoginTask extends AsyncTask<Void, Void, Object> {
		private String token;
		private Activity activity;
		private boolean showDialog;
		ProgressDialog dialog;
		
		@SuppressWarnings("deprecation")
		@Override

		protected final Object doInBackground(Void... args) {
			DefaultRestClient client = DefaultRestClient.create(activity);
			return client.path("/facebook/loginsdk.do").param("deviceId", DeviceIdProvider.getDeviceId(activity))
					.param("appId", SdkConfig.appId).param("appkey", SdkConfig.appKey).param("token", token)
					.param("isAndroid", 1).post();
		}

		public FacebookLoginTask(Activity activity, String token, boolean showDialog) {
			this.token = token;
			this.activity = activity;
			this.showDialog = showDialog;
		}

		@Override
		protected final void onPreExecute() {
			super.onPreExecute();
			if (showDialog){
				dialog = ProgressDialog.show(activity, "", StringResolver
						.getString(activity, "loading"));
			}
		}

		@Override
		protected final void onPostExecute(Object result) {
			Response response = (Response) result;
			// The dialog is dismissed first so that it closes on every outcome.
			if (dialog != null && dialog.isShowing()){
				dialog.cancel();
			}
			if (response != null) {
				AppLogger.info("Passport", "/facebook/loginsdk.do response:" + response.getBody());
    			UserAccount ua = SessionParser.parse((ApiJson) response.getData());
    			if(ua != null) {
					// A set skipResult drops this successful result and is cleared, leaving the
					// activity open.
					if(skipResult) {
						skipResult = false;
						return;
					}
					SdkPreferences.getInstance(activity).setLoginType(5);
    				SdkPreferences.getInstance(activity).setQuickUname(ua.nickname);
    				SdkConfig.userId = ua.userId;
    				if (SdkConfig.loginListener != null) {
    					final LoginEvent event = new LoginEvent();
    					event.setType(5);
    					event.setSessionKey(ua.sessionKey);
    					event.setUserId(ua.userId);
                        SdkConfig.loginListener.deliver(event);
    				}
    				if(activity != null) activity.finish();
					return;
    			}
			}
			// Reached on a null response or a session that does not parse. Logging out of Facebook
			// means the next login() finds no valid token and opens the Facebook login screen
			// instead of reusing the token.
			LoginManager.getInstance().logOut();
			super.onPostExecute(result);
		}
		
	}

	/**
	 * Follows the same flow as FacebookLoginTask for VK. It sends both the token and the VK user
	 * id to /v1/sdk/vk_login.do and saves login type 6.
	 */
	final class VkLoginTask extends AsyncTask<Void, Void, Object> {
		private String accessToken;
		private String vkId;
		private Activity activity;
		private boolean showDialog;
		ProgressDialog dialog;

		@SuppressWarnings("deprecation")
		@Override

		protected final Object doInBackground(Void... args) {
			DefaultRestClient client = DefaultRestClient.create(activity);
			return client.path("/v1/sdk/vk_login.do").param("deviceId", DeviceIdProvider.getDeviceId(activity))
					.param("appId", SdkConfig.appId).param("appkey", SdkConfig.appKey).param("token", accessToken)
					.param("vkId", vkId).post();
		}

		public VkLoginTask(Activity activity, String token, String vkId, boolean showDialog) {
			this.accessToken = token;
			this.vkId = vkId;
			this.activity = activity;
			this.showDialog = showDialog;
		}

		@Override
		protected final void onPreExecute() {
			super.onPreExecute();
			if (showDialog){
				dialog = ProgressDialog.show(activity, "", StringResolver
						.getString(activity, "loading"));
			}
		}

		@Override
		protected final void onPostExecute(Object result) {
			Response response = (Response) result;
			if (dialog != null && dialog.isShowing()){
				dialog.cancel();
			}
			if (response != null) {
				AppLogger.info("Passport", "/v1/sdk/vk_login.do response:" + response.getBody());
    			UserAccount ua = SessionParser.parse((ApiJson) response.getData());
    			if(ua != null) {
					if(skipResult) {
						skipResult = false;
						return;
					}
					SdkPreferences.getInstance(activity).setLoginType(6);
    				SdkPreferences.getInstance(activity).setQuickUname(ua.nickname);
    				SdkConfig.userId = ua.userId;
    				if (SdkConfig.loginListener != null) {
    					final LoginEvent event = new LoginEvent();
    					event.setType(6);
    					event.setSessionKey(ua.sessionKey);
    					event.setUserId(ua.userId);
                        SdkConfig.loginListener.deliver(event);
    				}
    				if(activity != null) activity.finish();
					return;
    			}
			}

			// On failure the VK session is logged out, so the next login() falls back to loginVk.
			VKSdk.logout();
			super.onPostExecute(result);
		}

	}
	/**
	 * Relies on getInstance having stored the activity first. The Facebook callback is registered
	 * once here and lives as long as the singleton. VK is set up only when SdkConfig.vkEnabled is
	 * true.
	 */
	private PassportLogin() {
		handler = new Handler(activity.getMainLooper());
		FacebookSdk.setApplicationId(SdkConfig.fbId);
		FacebookSdk.sdkInitialize(activity.getApplicationContext());
		callbackManager = CallbackManager.Factory.create();
		LoginManager.getInstance().registerCallback(callbackManager, new FacebookLoginCallback(this));
		if (SdkConfig.vkEnabled) {
			VKSdk.customInitialize(activity.getApplicationContext(), SdkConfig.vkId);
		}
	}

	public static PassportLogin getInstance(Activity act) {
		activity = act;
		if(instance == null){
            instance = new PassportLogin();
        }
        return instance;
	}

	public final void login(Fragment fragment, int type) {
		loginStartTime = System.currentTimeMillis();
		switch (type) {
		case 1: // email account
			new GumpLoginTask(this, fragment.getActivity()).execute();
			break;
		case 4: // quick account
			quickLogin(fragment.getActivity(), false);
			break;
		case 5: // Facebook
			AccessToken token = AccessToken.getCurrentAccessToken();
			// A non-expired cached token skips the Facebook screen and goes straight to the server
			// without a dialog. Otherwise the SDK login screen opens and FacebookLoginCallback
			// takes over.
			if (token != null && !token.isExpired()) {
				facebookTask = new FacebookLoginTask(activity, token.getToken(), false);
				facebookTask.execute();
			} else {
				loginFacebook(fragment);
			}
			break;
		case 6: // VK
			VKAccessToken vkToken = VKAccessToken.currentToken();
			if(vkToken != null && !vkToken.isExpired()){
			    vkTask = new VkLoginTask(activity, vkToken.accessToken, vkToken.userId, false);
                vkTask.execute();
            }else{
                loginVk(fragment);
            }
			break;
		default:
		}
	}

	/**
	 * Creates a device quick account. QuickRegisterTask then chains into quickLogin with the new
	 * credentials.
	 */
	public final void quickRegister(Activity activity) {
		new QuickRegisterTask(this, activity, activity).checkNetworkAndExecute();
	}
    
    void quickLogin(Activity activity, boolean isQuickRegister) {
		new QuickLoginTask(this, activity, isQuickRegister, activity).checkNetworkAndExecute();
    }

	public final void gumpLogin(Activity activity, String email, String password) {
		new EmailLoginTask(this, activity, activity, email, password).checkNetworkAndExecute();
	}
    
    public static void loginFacebook(Fragment fragment) {
		LoginManager.getInstance().logInWithReadPermissions(fragment, Arrays.asList("public_profile"));
    }

	public static void loginVk(Fragment fragment) {
		VKSdk.login(fragment, "nohttps");
	}

	/**
	 * The host activity must forward its onActivityResult here, or neither third-party login
	 * delivers a result. Both SDKs see every call, and the method returns true if either one
	 * handled it.
	 */
	public final boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		boolean facebookHandled = callbackManager.onActivityResult(requestCode, resultCode, data);
		boolean vkHandled = VKSdk.onActivityResult(requestCode, resultCode, data, new VkLoginCallback(this));
		return facebookHandled || vkHandled;
	}

}
