/*
 * A mutable holder for a response whose code and status start at -1 and whose message starts at
 * null, so any field that was never set reads back as -1 or null.
 */
package com.b.urls;

/**
 * 账单返回
 */
public final class ResultInfo {

    private int code = -1;
    private String message = null;
    private int status = -1;

    public int getCode() {
        return code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

}
