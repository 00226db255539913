/*
 * Builds a UserAccount from an answer object.
 */
package com.lormebex.sdk.parser;

import com.lormebex.sdk.json.ApiJson;
import com.lormebex.sdk.session.UserAccount;

/**
 * Reads the account from a whole answer {code, msg, data}.
 */
public final class SessionParser {
	public static UserAccount parse(ApiJson json) {
		// A null answer, any code other than 100000, or a missing "data" object gives null.
		// Missing or JSON-null fields become null.
		if (json == null || json.getInt("code") != 100000) {
			return null;
		}
		ApiJson data = json.getJson("data");
		if (data == null) {
			return null;
		}
		UserAccount account = new UserAccount();
		account.userId = data.getString("userId");
		account.nickname = data.getString("nickname");
		account.password = data.getString("password");
		account.sessionKey = data.getString("sessionKey");
		return account;
	}
}
