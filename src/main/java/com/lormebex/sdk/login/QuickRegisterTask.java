/*
 * Asks /quick/reg.do to create a quick account for this device, sending only the device id, app id
 * and app key. When the reply parses, the generated nickname and password are saved with login
 * type 4. quickLogin then logs in with them at once, so registration and first login happen as one
 * step. A null response or a session that does not parse shows the account-generation error toast.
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

final class QuickRegisterTask extends LoadingTask {
	private final PassportLogin owner;
	private final android.app.Activity activity;

	QuickRegisterTask(PassportLogin owner, Context context, Activity activity) {
		super(context);
		this.owner = owner;
		this.activity = activity;
	}

	@Override
	protected final Object doInBackground(Object... args) {
		return DefaultRestClient
				.create(activity)
				.path("/quick/reg.do")
				.param("deviceId",
						DeviceIdProvider.getDeviceId(activity))
				.param(ApiUrls.Keys.appId, SdkConfig.appId)
				.param(ApiUrls.Keys.appKey, SdkConfig.appKey).post();
	}

	@Override
	@SuppressWarnings("deprecation")
	protected final void onPostExecute(Object result) {
		Response response = (Response) result;
		super.onPostExecute(response);
		if (response != null) {
			AppLogger.info("Passport", "response:" + response.getBody());
		}
		// A missing response yields no account and falls through to the error toast.
		UserAccount ua = response == null ? null : SessionParser.parse((ApiJson) response.getData());
		if (ua != null) {
			SdkPreferences.getInstance(activity).setLoginType(4);
			SdkPreferences.getInstance(activity).setQuickUname(ua.nickname);
			SdkPreferences.getInstance(activity).setQuickPwd(ua.password);
			// This call must come after the preference writes, because QuickLoginTask reads the
			// password back from SdkPreferences.
			owner.quickLogin(this.activity, true);

		} else {
			Toast.makeText(activity,
					StringResolver.getString(activity, "gen_quick_acc_err"),
					Toast.LENGTH_SHORT).show();
		}
	}

}
