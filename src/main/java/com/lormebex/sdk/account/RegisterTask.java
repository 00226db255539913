/*
 * Posts the email and password to the registration endpoint. On success it saves the credentials,
 * reports signup success and immediately runs a LoginTask with the same credentials, so a new user
 * ends up logged in. Code 100011 and every other failure code get distinct toasts.
 */
package com.lormebex.sdk.account;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.lormebex.sdk.LoadingTask;
import com.lormebex.sdk.SdkConfig;
import com.lormebex.sdk.SdkPreferences;
import com.lormebex.sdk.json.ApiJson;
import com.lormebex.sdk.http.Response;
import com.lormebex.sdk.http.DefaultRestClient;
import com.lormebex.sdk.parser.SessionParser;
import com.lormebex.sdk.session.UserAccount;
import com.lormebex.sdk.util.DeviceIdProvider;
import com.lormebex.sdk.util.StringResolver;

final class RegisterTask extends LoadingTask {
	final SignupFragment fragment;
	private final String email;
	private final String password;

	RegisterTask(SignupFragment fragment, Context context, String email, String password) {
		super(context);
		this.fragment = fragment;
		this.email = email;
		this.password = password;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		DefaultRestClient restClient = DefaultRestClient.create(fragment.getActivity());
		return restClient.path("/gump/reg.do").param("deviceId", DeviceIdProvider.getDeviceId(fragment.getActivity())).param("appId", SdkConfig.appId).param("appkey", SdkConfig.appKey)
				.param("email", email).param("passwd", password).post();
	}

	@Override
	protected final void onPostExecute(Object result) {
		Response response = (Response) result;
		super.onPostExecute(response);
		// A null response or null data ends the task silently.
		if (response != null) {
			Log.d("SignFragment", "response received");
			ApiJson data = (ApiJson) response.getData();
			if (data != null) {
				int code = data.getInt("code");
				if (code == 100000) {
					UserAccount account = SessionParser.parse(data);
					// If parsing fails on a success code, nothing is shown and no login is
					// attempted.
					if (account != null) {
						SdkPreferences.getInstance(fragment.getActivity()).setLoginType(1);
						SdkPreferences.getInstance(fragment.getActivity()).setQuickUname(email);
						SdkPreferences.getInstance(fragment.getActivity()).setQuickPwd(password);
						fragment.submitSuccess("sign");
						// The login submit event is reported here because LoginTask itself reports
						// only the submit success.
						fragment.submit("login");
						new LoginTask(fragment, fragment.getActivity(), email, password).checkNetworkAndExecute();
					}
				} else if (code == 100011) {
					Toast.makeText(fragment.getActivity(), StringResolver.getString(fragment.getActivity(), "illegal_user_exist"), Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(fragment.getActivity(), StringResolver.getString(fragment.getActivity(), "signup_fail"), Toast.LENGTH_SHORT).show();
				}
			}
		}
	}
}
