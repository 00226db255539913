package com.lormebex.sdk.session;

public final class SessionData {
    public int code;
    public String userId;
    public String sessionKey;
    public String url;
    public int state = 0;
    public long expireTime;
    public String email;
    public int platformId;
    
    public SessionData() {}
}
