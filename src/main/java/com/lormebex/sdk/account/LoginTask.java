/*
 * Posts the email and password to the login endpoint in the background step. On success it stores
 * the credentials in preferences, reports a login submit-success event, notifies any registered
 * login listener and finishes the activity. On any other result code it pops the fragment's back
 * stack instead, if that stack has entries.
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
import com.lormebex.sdk.session.LoginEvent;
import com.lormebex.sdk.session.UserAccount;
import com.lormebex.sdk.util.DeviceIdProvider;
import com.lormebex.sdk.util.StringResolver;

final class LoginTask extends LoadingTask {
	final SignupFragment fragment;
	private final String email;
	private final String password;

	LoginTask(SignupFragment fragment, Context context, String email, String password) {
		super(context);
		this.fragment = fragment;
		this.email = email;
		this.password = password;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		DefaultRestClient restClient = DefaultRestClient.create(fragment.getActivity());
		return restClient.path("/gump/login.do").param("deviceId", DeviceIdProvider.getDeviceId(fragment.getActivity())).param("appId", SdkConfig.appId).param("appkey", SdkConfig.appKey)
				.param("email", email).param("passwd", password).param("platformId", "1").post();
	}

	@Override
	protected final void onPostExecute(Object result) {
		Response response = (Response) result;
		super.onPostExecute(response);
		// A null response or null body is dropped here without any further handling.
		if (response != null && response.getData() != null) {
			Log.d("SignFragment", "response received");
			ApiJson data = (ApiJson) response.getData();
			int code = data.getInt("code");
			if (code == 100000) {
				UserAccount account = SessionParser.parse(data);
				// A success code whose body SessionParser cannot turn into an account is dropped
				// without feedback.
				if (account != null) {
					// signup's login
					SdkPreferences.getInstance(fragment.getActivity()).setLoginType(1);
					SdkPreferences.getInstance(fragment.getActivity()).setQuickUname(email);
					SdkPreferences.getInstance(fragment.getActivity()).setQuickPwd(password);
					fragment.submitSuccess("login");
					if (SdkConfig.loginListener != null) {
						LoginEvent loginEvent = new LoginEvent();
						// The listener receives type 1 together with the parsed session key and
						// user id.
						loginEvent.setType(1);
						loginEvent.setSessionKey(account.sessionKey);
						loginEvent.setUserId(account.userId);
						SdkConfig.loginListener.deliver(loginEvent);
					}
					fragment.getActivity().finish();
					Toast.makeText(fragment.getActivity(), StringResolver.getString(fragment.getActivity(), "signup_success"), Toast.LENGTH_SHORT).show();
				}
			} else {
				// Popping leaves the signup screen when it was reached through a back stack entry;
				// with an empty stack nothing changes.
				if (fragment.getFragmentManager().getBackStackEntryCount() > 0) {
					fragment.getFragmentManager().popBackStack();
				}
			}
		}
	}
}
