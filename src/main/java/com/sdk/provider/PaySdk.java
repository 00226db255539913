package com.sdk.provider;

import android.app.Activity;

import com.b.model.MessageListener;
import com.b.provider.PaymentCenter;
import com.sdk.util.common.SharedPrefs;

import java.util.List;

/**
 * Entry point of the carrier billing: keeps the language and the key, and readies the payment
 * centre.
 */
public final class PaySdk {
    private static String language;

    private static String key;

    /**
     * @param language "en" or "th"
     * @param key      the key the payment signatures are made with
     * @param prices   the price list (not used)
     */
    public static void init(String language, String key, List<?> prices) {
        PaySdk.language = language;
        PaySdk.key = key;
    }

    /**
     * Readies the payment centre, then answers "200" through the listener.
     */
    public static void prepare(Activity activity, MessageListener listener) {
        SharedPrefs.setContext(activity);
        PaymentCenter.setActivity(activity);
        listener.notifyMessage("200");
    }

    public static String getLanguage() {
        return language;
    }

    public static String getKey() {
        return key;
    }
}
