/*
 * Receives the Facebook SDK login result registered by PassportLogin and turns a success into a
 * server login through FacebookLoginTask. A cancel is ignored and an error is only logged.
 */
package com.lormebex.sdk.login;

import android.os.AsyncTask;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;
import com.lormebex.sdk.util.AppLogger;

final class FacebookLoginCallback implements FacebookCallback<LoginResult> {
	private final PassportLogin owner;

	FacebookLoginCallback(PassportLogin owner) {
		this.owner = owner;
	}

	@Override
	public final void onCancel() {

	}

	@Override
	public final void onError(FacebookException error) {
		AppLogger.error("Passport",
				"Facebook login error:" + error.getMessage());
	}

	@Override
	public final void onSuccess(LoginResult result) {
		// Only one FacebookLoginTask runs at a time. A new one starts when none exists or the last
		// one has finished or not started; a success that arrives while one is running is logged
		// and dropped.
		if (owner.facebookTask == null
				|| owner.facebookTask.getStatus() != AsyncTask.Status.RUNNING) {
			owner.facebookTask = owner.new FacebookLoginTask(PassportLogin.activity, result
					.getAccessToken().getToken(), true);
			owner.facebookTask.execute();
		} else {
			AppLogger.info("Passport", "thirdLogin is running");
		}
	}
}
