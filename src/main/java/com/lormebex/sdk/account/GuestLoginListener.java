/*
 * Guest button handler that asks the choice fragment's login manager to run a quick registration
 * for the hosting activity.
 */
package com.lormebex.sdk.account;

import android.view.View;

final class GuestLoginListener implements View.OnClickListener {
	final SignChoiceFragment fragment;

	GuestLoginListener(SignChoiceFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		fragment.accountManager.quickRegister(fragment.getActivity());
	}
}
