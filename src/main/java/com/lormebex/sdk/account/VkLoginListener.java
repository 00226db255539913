/*
 * Starts the vk login through the choice fragment's login manager, passing that fragment along.
 */
package com.lormebex.sdk.account;

import android.view.View;

final class VkLoginListener implements View.OnClickListener {
	final SignChoiceFragment fragment;

	VkLoginListener(SignChoiceFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		fragment.accountManager.loginVk(fragment);
	}
}
