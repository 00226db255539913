package com.solrarix.op.google;

import android.content.Intent;

import com.lormebex.sdk.ContainerActivity;

final class UserCenterTask implements Runnable {

	/**
	 * doUserCenter posts this after 100 ms. It opens the SDK's account screen.
	 */
	@Override
	public final void run() {
		opclient4android activity = opclient4android.getInstance();
		activity.startActivity(new Intent(activity, ContainerActivity.class));
	}
}
