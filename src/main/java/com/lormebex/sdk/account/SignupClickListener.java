/*
 * Validates the signup form with the same three checks as the choice screen's login. If all pass,
 * it reports a signup submit event and starts a RegisterTask with the entered values.
 */
package com.lormebex.sdk.account;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.lormebex.sdk.util.DeviceIdProvider;
import com.lormebex.sdk.util.StringResolver;

final class SignupClickListener implements View.OnClickListener {
	final SignupFragment fragment;

	SignupClickListener(SignupFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		String username = fragment.usernameInput.getText().toString();
		String pwd = fragment.passwordInput.getText().toString();
		// A value that is empty or shorter than 4 characters, such as "ab", is rejected before the
		// email check.
		if (TextUtils.isEmpty(username) || username.length() < 4) {
			Toast.makeText(fragment.getActivity(), StringResolver.getString(fragment.getActivity(), "illegal_uname_tip"), Toast.LENGTH_SHORT).show();
			return;
		}
		if (!DeviceIdProvider.isValidEmail(username)) {
			Toast.makeText(fragment.getActivity(), StringResolver.getString(fragment.getActivity(), "invalid_email"), Toast.LENGTH_SHORT).show();
			return;
		}
		if (TextUtils.isEmpty(pwd) || pwd.length() < 6 || pwd.length() > 20) {
			Toast.makeText(fragment.getActivity(), StringResolver.getString(fragment.getActivity(), "illegal_pwd_tip"), Toast.LENGTH_SHORT).show();
			return;
		}
		// The submit event is reported before the network task, so it is sent even if the request
		// then fails or never runs.
		fragment.submit("sign");
		new RegisterTask(fragment, fragment.getActivity(), username, pwd).checkNetworkAndExecute();
	}

}
