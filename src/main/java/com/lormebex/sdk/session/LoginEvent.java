/*
 * Value object that the login tasks fill with a user id, session key and login type (1 email, 4
 * quick, 5 Facebook, 6 VK) before passing it to SdkConfig.loginListener.
 */
package com.lormebex.sdk.session;

public final class LoginEvent {
    private int type;
    private String userId;
	private String sessionKey;

    public final String getUserId() { return userId; }
	public final String getSessionKey() {
		return sessionKey;
	}
	
	public final void setUserId(String value) { userId = value; }
	public final void setSessionKey(String value) { sessionKey = value; }
	public final void setType(int value) { type = value; }
}
