/*
 * Serializable account record built by SessionParser. The login tasks read userId, sessionKey and
 * nickname, and quick registration also reads password.
 */
package com.lormebex.sdk.session;

import java.io.Serializable;

public final class UserAccount implements Serializable {
    public String nickname;
    public String userId;
    public String password;
	public String sessionKey;

    public UserAccount() {}
    
    @Override
    public final String toString() {
        return "nick:" + nickname + ",userId:" + userId + ",passwd:" + password + ",sessionKey:" + sessionKey;
    }
}
