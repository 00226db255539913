/*
 * Signs in with an email and password the user typed. The request goes to /gump/login.do on a
 * worker thread, and the reply is handled on the UI thread. On success the credentials and login
 * type 1 are saved to SdkPreferences, where GumpLoginTask later reads them back, and any Facebook
 * session is logged out. The user id is then put in SdkConfig, a LoginEvent goes to the registered
 * listener, and the activity closes. Other reply codes show a toast. Unlike the quick and
 * saved-credential paths, this path applies no delay and no skipResult check.
 */
package com.lormebex.sdk.login;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.facebook.login.LoginManager;
import com.lormebex.sdk.LoadingTask;
import com.lormebex.sdk.SdkConfig;
import com.lormebex.sdk.SdkPreferences;
import com.lormebex.sdk.json.ApiJson;
import com.lormebex.sdk.parser.SessionParser;
import com.lormebex.sdk.http.DefaultRestClient;
import com.lormebex.sdk.http.Response;
import com.lormebex.sdk.util.DeviceIdProvider;
import com.lormebex.sdk.util.StringResolver;
import com.lormebex.sdk.session.LoginEvent;
import com.lormebex.sdk.session.UserAccount;

final class EmailLoginTask extends LoadingTask {
	private final PassportLogin owner;
	private final android.app.Activity activity;
	private final String email;
	/**
	 * Always 1 here. It is stored as the login type and sent as platformId, matching the email
	 * case in PassportLogin.login.
	 */
	private final int platformId;
	private final String password;

	EmailLoginTask(PassportLogin owner, Context context, Activity activity, 
			String email, String password) {
		super(context);
		this.owner = owner;
		this.activity = activity;
		this.email = email;
		this.password = password;
		this.platformId = 1;
	}

	@Override
	protected final Object doInBackground(Object... args) {
		DefaultRestClient client = DefaultRestClient.create(activity);
        return client.path("/gump/login.do")
					.param("deviceId", DeviceIdProvider.getDeviceId(activity))
					.param("appId", SdkConfig.appId).param("appkey", SdkConfig.appKey)
					.param("email", email).param("passwd", password)
					.param("platformId", platformId).post();
	}

	@SuppressWarnings("deprecation")
	@Override
	protected final void onPostExecute(Object result) {
		Response response = (Response) result;
		super.onPostExecute(response);
		Log.d("Passport","response:" + response.getBody());
		ApiJson json = (ApiJson) response.getData();
		// If the data body is null, every branch is skipped, so neither a toast nor an event
		// appears.
		if(json != null) {
			int responseCode = json.getInt("code");
			if(responseCode == 100000) {//成功返回
				UserAccount ua = SessionParser.parse(json);
        		if(ua != null) {
        			// Credentials are written only after the session parses, so a failed login
        			// never overwrites the saved ones.
        			SdkPreferences.getInstance(activity).setLoginType(platformId);
    				SdkPreferences.getInstance(activity).setQuickUname(email);
    				SdkPreferences.getInstance(activity).setQuickPwd(password);
					LoginManager.getInstance().logOut();
    				SdkConfig.userId = ua.userId;
    				if (SdkConfig.loginListener != null) {
    					final LoginEvent event = new LoginEvent();
    					event.setUserId(ua.userId);
    					event.setSessionKey(ua.sessionKey);
    					event.setType(1);
                        SdkConfig.loginListener.deliver(event);
    				}
        			activity.finish();
        		}
        		
			} else if(responseCode == 100010) {//密码错误
				Toast.makeText(activity, StringResolver.getString(activity, "illegal_pwd_invalid"), Toast.LENGTH_SHORT).show();
			} else if(responseCode == 100012) {//用户不存在
				Toast.makeText(activity, StringResolver.getString(activity, "illegal_user_not_exist"), Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(activity, StringResolver.getString(activity, "login_fail"), Toast.LENGTH_SHORT).show();
			}
		}
	}

}
