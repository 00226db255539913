/*
 * Starts the fb login through the choice fragment's shared login manager, passing that fragment
 * along.
 */
package com.lormebex.sdk.account;

import android.view.View;

final class FbLoginListener implements View.OnClickListener {
	final SignChoiceFragment fragment;

	FbLoginListener(SignChoiceFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		fragment.accountManager.loginFacebook(fragment);
	}
}
