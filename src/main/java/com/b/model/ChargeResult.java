/*
 * Mutable holder for a charge outcome with a numeric code, description, transaction id, pass key
 * and ts id. Values are set through setters; only the code and the ts id can be read back here.
 */
package com.b.model;

/**
 * Represents the result returned for a charge request.
 */
public final class ChargeResult {
    int code;

    String desc;

    String transactionId;

    String passKey;

    String tsId;

    public ChargeResult() {
    }

    public final int getCode() {
        return this.code;
    }

    public final void setCode(int code) {
        this.code = code;
    }

    public final void setDesc(String desc) {
        this.desc = desc;
    }

    public final String getTsId() {
        return this.tsId;
    }

    public final void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public final void setPassKey(String passKey) {
        this.passKey = passKey;
    }

    public final void setTsId(String tsId) {
        this.tsId = tsId;
    }
}
