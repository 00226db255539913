package com.lormebex.sdk.login;

import android.os.AsyncTask;

import com.lormebex.sdk.util.AppLogger;

final class VkLoginCallback implements com.vk.sdk.c {
	private final PassportLogin owner;

	VkLoginCallback(PassportLogin owner) {
		this.owner = owner;
	}

	@Override
	public final void a(com.vk.sdk.a.b_2 error) {
		AppLogger.error("Passport",
				"Vk login error:" + error.e);
	}

	@Override
	public final void a(Object userToken) {
		com.vk.sdk.b_2 token = (com.vk.sdk.b_2)userToken;
		String accessToken = token.a;
		String vkId = token.c_3;
		if (owner.vkTask == null
				|| owner.vkTask.getStatus() != AsyncTask.Status.RUNNING) {
			owner.vkTask = owner.new VkLoginTask(PassportLogin.activity, accessToken, vkId, true);
			owner.vkTask.execute();
		} else {
			AppLogger.info("Passport", "thirdLogin is running");
		}
	}
}
