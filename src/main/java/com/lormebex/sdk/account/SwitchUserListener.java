/*
 * Sets PassportLogin.skipResult, then replaces the login screen under the login_root view with a
 * new ContainerFragment; the change is not added to the back stack.
 */
package com.lormebex.sdk.account;

import android.support.v4.app.Fragment;
import android.view.View;

import com.lormebex.sdk.login.PassportLogin;
import com.lormebex.sdk.util.StringResolver;

final class SwitchUserListener implements View.OnClickListener {
	final LoginFragment fragment;

	SwitchUserListener(LoginFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		PassportLogin.skipResult = true;
		fragment.getFragmentManager().beginTransaction().replace(StringResolver.getId(fragment.getActivity(), "login_root"), Fragment.instantiate(fragment.getActivity(), ContainerFragment.class.getName())).commit();
	}
}
