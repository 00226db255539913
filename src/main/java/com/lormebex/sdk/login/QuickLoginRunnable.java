/*
 * Delivers a quick-account login result as type 4 on the UI handler once QuickLoginTask's minimum
 * delay has passed, then closes the activity.
 */
package com.lormebex.sdk.login;

import android.app.Activity;

import com.lormebex.sdk.SdkConfig;
import com.lormebex.sdk.session.LoginEvent;
import com.lormebex.sdk.session.UserAccount;

final class QuickLoginRunnable implements Runnable {
	final QuickLoginTask task;
	private final UserAccount userData;
	private final Activity activity;
	
	QuickLoginRunnable(QuickLoginTask task, UserAccount userData, Activity activity) {
		this.task = task;
		this.userData = userData;
		this.activity = activity;
	}

	@Override
	public final void run() {
		// skipResult drops only this one result and then resets; the activity is left open.
		if(PassportLogin.skipResult) {
			PassportLogin.skipResult = false;
			return;
		}
		// With no listener set, no event is built, but the activity still finishes.
		if (SdkConfig.loginListener != null) {
			final LoginEvent event = new LoginEvent();
			event.setType(4);
			event.setSessionKey(userData.sessionKey);
			event.setUserId(userData.userId);
            SdkConfig.loginListener.deliver(event);
		}
		if(activity != null) activity.finish();
	}
}
