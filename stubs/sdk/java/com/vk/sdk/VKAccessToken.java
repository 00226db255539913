// Stand-in for the VK SDK's access token (see VKSdk): currentToken() is the token of
// the last login, isExpired() tells whether it has expired.
package com.vk.sdk;

public class VKAccessToken {
    static VKAccessToken current;

    public String accessToken;
    public String userId;
    private final long expiresAt;

    /** expiresAt is a time in ms (System.currentTimeMillis()), or 0 for no expiry. */
    public VKAccessToken(String accessToken, String userId, long expiresAt) {
        this.accessToken = accessToken;
        this.userId = userId;
        this.expiresAt = expiresAt;
    }

    public static VKAccessToken currentToken() {
        return current;
    }

    public boolean isExpired() {
        return expiresAt != 0 && System.currentTimeMillis() >= expiresAt;
    }
}
