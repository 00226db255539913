package com.billing.core.service;

import com.b.provider.PaymentCenter;

import org.json.JSONObject;

import java.util.Map;

public final class SignUtil {

    /**
     * Signs the values: they are joined, followed by the encrypt key, and digested.
     */
    public static String sign(Object... values) {
        StringBuilder builder = new StringBuilder();
        for (Object value : values) {
            builder.append(value);
        }
        builder.append(PaymentCenter.getEncryptKey());
        return CryptoUtil.encrypt(builder.toString());
    }

    public static JSONObject toJson(Map<String, Object> values) {
        return new JSONObject(values);
    }
}
