/*
 * Replays the email and password saved by an earlier email login, posting them to /gump/login.do
 * on a worker thread. A success is not delivered at once. The parsed account goes to a
 * GumpLoginRunnable posted on PassportLogin's handler, so the result arrives at least three
 * seconds after loginStartTime, which login() sets before starting this task. Error codes and a
 * null response show a toast instead.
 */
package com.lormebex.sdk.login;

import android.app.Activity;
import android.widget.Toast;

import com.lormebex.sdk.ApiUrls;
import com.lormebex.sdk.SdkConfig;
import com.lormebex.sdk.SdkPreferences;
import com.lormebex.sdk.json.ApiJson;
import com.lormebex.sdk.parser.SessionParser;
import com.lormebex.sdk.http.DefaultRestClient;
import com.lormebex.sdk.http.Response;
import com.lormebex.sdk.util.AppLogger;
import com.lormebex.sdk.util.DeviceIdProvider;
import com.lormebex.sdk.util.StringResolver;
import com.lormebex.sdk.session.UserAccount;

import android.os.AsyncTask;

final class GumpLoginTask extends AsyncTask<Void, Void, Object> {
	private final PassportLogin owner;
	private final android.app.Activity activity;

	GumpLoginTask(PassportLogin owner, Activity activity) {
		this.owner = owner;
		this.activity = activity;
	}

	@Override
	protected final Object doInBackground(Void... args) {
		DefaultRestClient client = DefaultRestClient.create(activity);
		String email = SdkPreferences.getInstance(activity).getQuickUname();
		String passwd = SdkPreferences.getInstance(activity).getQuickPwd();
		return client.path("/gump/login.do").param("deviceId",
						DeviceIdProvider.getDeviceId(activity)).param(ApiUrls.Keys.appId, SdkConfig.appId)
						.param(ApiUrls.Keys.appKey, SdkConfig.appKey).param("email", email)
						.param("passwd", passwd).post();
	}

	@SuppressWarnings("deprecation")
	@Override
	protected final void onPostExecute(Object result) {
		Response response = (Response) result;
		super.onPostExecute(response);
		if (response != null) {
			AppLogger.info("Passport", "response:" + response.getBody());
			ApiJson json = (ApiJson) response.getData();
			if(json != null) {
				int responseCode = json.getInt("code");
				if(responseCode == 100000) {//成功返回
					UserAccount ua = SessionParser.parse(json);
	        		if(ua != null) {
	        			// Set right away, before the delayed delivery, so SdkConfig.userId is
	        			// current even if skipResult later drops the event.
	        			SdkConfig.userId = ua.userId;
	        			// deliver the result no sooner than 3 s after the login started
	        			long loginEndTime = System.currentTimeMillis();
						// For example, a reply 1200 ms after loginStartTime gives 3000 - 1200 =
						// 1800 ms of delay. A reply after 4500 ms gives -1500, which the next line
						// clamps to 0.
						long diffTime = 3000 - (loginEndTime - owner.loginStartTime);
						diffTime = diffTime >= 0 ? diffTime : 0;
						owner.handler.postDelayed(new GumpLoginRunnable(this, ua, activity), diffTime);
	        		}
	        		
				} else if(responseCode == 100010) {//密码错误
					Toast.makeText(activity, StringResolver.getString(activity, "illegal_pwd_invalid"), Toast.LENGTH_SHORT).show();
				} else if(responseCode == 100012) {//用户不存在
					Toast.makeText(activity, StringResolver.getString(activity, "illegal_user_not_exist"), Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(activity, StringResolver.getString(activity, "login_fail"), Toast.LENGTH_SHORT).show();
				}
			}
		} else {
			// A null response from post() shows the generic login_fail toast.
			Toast.makeText(activity, StringResolver.getString(activity, "login_fail"), Toast.LENGTH_SHORT).show();
		}
	}

}
