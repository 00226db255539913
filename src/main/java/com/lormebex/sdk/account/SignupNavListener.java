/*
 * Replaces the choice screen with a new SignupFragment in the same container and adds the change
 * to the back stack under "login", so the back button can pop it.
 */
package com.lormebex.sdk.account;

import android.view.View;

import com.lormebex.sdk.util.StringResolver;

final class SignupNavListener implements View.OnClickListener {
	final SignChoiceFragment fragment;

	SignupNavListener(SignChoiceFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		fragment.getFragmentManager().beginTransaction().addToBackStack("login").replace(StringResolver.getId(fragment.getActivity(), "container"), new SignupFragment()).commit();
	}
}
