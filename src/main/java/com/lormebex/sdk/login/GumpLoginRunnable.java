/*
 * Delivers a saved-credential login result on the UI handler once GumpLoginTask's minimum delay
 * has passed, then closes the activity.
 */
package com.lormebex.sdk.login;

import android.app.Activity;

import com.lormebex.sdk.SdkConfig;
import com.lormebex.sdk.session.LoginEvent;
import com.lormebex.sdk.session.UserAccount;

final class GumpLoginRunnable implements Runnable {
	final GumpLoginTask task;
	private final UserAccount userData;
	private final Activity activity;

	GumpLoginRunnable(GumpLoginTask task, UserAccount userData, Activity activity) {
		this.task = task;
		this.userData = userData;
		this.activity = activity;
	}

	@Override
	public final void run() {
		// A pending skipResult swallows exactly this one result and is cleared, so the next login
		// delivers normally. The activity stays open in that case.
		if(PassportLogin.skipResult) {
			PassportLogin.skipResult = false;
			return;
		}
		if (SdkConfig.loginListener != null) {
			final LoginEvent event = new LoginEvent();
			event.setUserId(userData.userId);
			event.setSessionKey(userData.sessionKey);
			event.setType(1);
            SdkConfig.loginListener.deliver(event);
		}
		if(activity != null) activity.finish();
	}
}
