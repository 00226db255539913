// Stand-in for the VK SDK's access token (obfuscated name "b_2", kept as the app calls it),
// which can't be had here: field a is the token, c_3 the user id; b() is the current token,
// a() tells whether it has expired.
package com.vk.sdk;

public class b_2 {
    static b_2 current;

    public String a;
    public String c_3;
    private final long expiresAt;

    /** expiresAt is a time in ms (System.currentTimeMillis()), or 0 for no expiry. */
    public b_2(String accessToken, String userId, long expiresAt) {
        a = accessToken;
        c_3 = userId;
        this.expiresAt = expiresAt;
    }

    public static b_2 b() {
        return current;
    }

    public boolean a() {
        return expiresAt != 0 && System.currentTimeMillis() >= expiresAt;
    }
}
