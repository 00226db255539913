/*
 * Back button handler that pops the container fragment's child back stack, undoing the last
 * transaction added to it.
 */
package com.lormebex.sdk.account;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
	final ContainerFragment fragment;

	BackClickListener(ContainerFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		fragment.getChildFragmentManager().popBackStack();
	}
}
