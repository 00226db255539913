/*
 * Receives the VK SDK result passed in by PassportLogin.onActivityResult and starts a VkLoginTask,
 * with a loading dialog, for the returned token and user id. Errors are only logged.
 */
package com.lormebex.sdk.login;

import android.os.AsyncTask;

import com.lormebex.sdk.util.AppLogger;
import com.vk.sdk.VKAccessToken;
import com.vk.sdk.VKCallback;
import com.vk.sdk.api.VKError;

final class VkLoginCallback implements VKCallback<VKAccessToken> {
	private final PassportLogin owner;

	VkLoginCallback(PassportLogin owner) {
		this.owner = owner;
	}

	@Override
	public final void onError(VKError error) {
		AppLogger.error("Passport",
				"Vk login error:" + error.errorMessage);
	}

	@Override
	public final void onResult(VKAccessToken token) {
		String accessToken = token.accessToken;
		String vkId = token.userId;
		// Prevents a second VK task while one is running; a task that has finished is replaced.
		if (owner.vkTask == null
				|| owner.vkTask.getStatus() != AsyncTask.Status.RUNNING) {
			owner.vkTask = owner.new VkLoginTask(PassportLogin.activity, accessToken, vkId, true);
			owner.vkTask.execute();
		} else {
			AppLogger.info("Passport", "thirdLogin is running");
		}
	}
}
