/*
 * Logs in with the device's quick account, posting the saved quick password with the device id and
 * app id to /quick/login.do on a worker thread. A parsed session sets SdkConfig.userId right away.
 * The result is then delivered through a QuickLoginRunnable on PassportLogin's handler, no sooner
 * than three seconds after loginStartTime. Any other outcome shows the quick-login error toast.
 */
package com.lormebex.sdk.login;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.lormebex.sdk.ApiUrls;
import com.lormebex.sdk.LoadingTask;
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

final class QuickLoginTask extends LoadingTask {
	private final PassportLogin owner;
	private final android.app.Activity activity;

	QuickLoginTask(PassportLogin owner, Context context,
			boolean isQuickRegister, Activity activity) {
		// isQuickRegister is passed on to LoadingTask. It is true when this task follows
		// QuickRegisterTask.
		super(context, isQuickRegister);
		this.owner = owner;
		this.activity = activity;
	}

	@Override
	protected final Object doInBackground(Object... args) {
		DefaultRestClient client = DefaultRestClient.create(activity);
		String quickPwd = SdkPreferences.getInstance(activity).getQuickPwd();
		// Unlike the register and email calls, this request sends no app key.
		return client.path("/quick/login.do")
				.param("deviceId",
						DeviceIdProvider.getDeviceId(activity))
				.param(ApiUrls.Keys.appId, SdkConfig.appId)
				.param("passwd", quickPwd).post();
	}

	@Override
	@SuppressWarnings("deprecation")
	protected final void onPostExecute(Object result) {
		Response response = (Response) result;
		super.onPostExecute(response);
		if (response != null) {
			AppLogger.info("Passport", "response:" + response.getBody());
			UserAccount ua = SessionParser.parse((ApiJson) response.getData());
			if (ua != null) {
				SdkConfig.userId = ua.userId;
				// deliver the result no sooner than 3 s after the login started
				long loginEndTime = System.currentTimeMillis();
				// For example, a reply 500 ms after loginStartTime waits 2500 ms. A reply after
				// 3200 ms gives -200, which the next line clamps to 0.
				long diffTime = 3000 - (loginEndTime - owner.loginStartTime);
				diffTime = diffTime >= 0 ? diffTime : 0;
				owner.handler.postDelayed(new QuickLoginRunnable(this, ua,
						activity), diffTime);
			} else {
				Toast.makeText(
						activity,
						StringResolver.getString(activity, "quick_login_err"),
						Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(activity,
					StringResolver.getString(activity, "quick_login_err"),
					Toast.LENGTH_SHORT).show();
		}
	}

}
