// Stand-in for the Facebook SDK's AccessToken, which can't be had here: a token string,
// the user id and an optional expiry time, plus the current token of the device.
package com.facebook;

import android.util.Log;

public final class AccessToken {
    private static AccessToken current;

    private final String token;
    private final String userId;
    private final long expiresAt;

    /** expiresAt is a time in ms (System.currentTimeMillis()), or 0 for no expiry. */
    public AccessToken(String token, String userId, long expiresAt) {
        this.token = token;
        this.userId = userId;
        this.expiresAt = expiresAt;
    }

    public static AccessToken getCurrentAccessToken() {
        return current;
    }

    public static void setCurrentAccessToken(AccessToken token) {
        current = token;
        Log.i("Facebook", token == null ? "current access token cleared"
                : "current access token set for user " + token.userId);
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    public boolean isExpired() {
        return expiresAt > 0 && System.currentTimeMillis() >= expiresAt;
    }
}
