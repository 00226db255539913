/*
 * Plain holder of public session fields with a no-argument constructor. Every field starts at its
 * Java default, and id is set to 0 explicitly.
 */
package com.lormebex.sdk.session;

public final class SessionData {
    public int code;
    public String userId;
    public String sessionKey;
    public String url;
    public int id = 0;
    public long pollInterval;
    public String text;
    public int platformId;
    
    public SessionData() {}
}
