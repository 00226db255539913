/*
 * Sends a payment SMS and reports the outcome through PaymentCenter.sendOrderResult, which gives
 * the request's handler message what 100 for code 200 and 101 for code 500.
 */
package com.billing.core.service;

import android.telephony.SmsManager;

import com.b.provider.PaymentCenter;
import com.b.urls.Messages;
import com.b.urls.PaymentRequest;

/**
 * Sends the payment SMS: the encoded reference, to the service number of the request.
 */
public final class SmsSender {

    public static void sendDefaultSms(PaymentRequest request) {
        sendSmsWithText(request, "");
    }

    public static void sendSmsWithText(PaymentRequest request, String prefix) {
        try {
            // The text is the prefix followed by the encoded reference info. The destination is
            // whatever request.getReference() returns.
            String text = prefix + request.getReferenceInfo().encode();
            SmsManager.getDefault().sendTextMessage(request.getReference(), null, text, null, null);
            // 200 is reported once sendTextMessage returns without throwing. Any exception,
            // including one from encode, reports 500.
            PaymentCenter.sendOrderResult(request, 200, Messages.getMessage((byte) 21));
        } catch (Exception e) {
            PaymentCenter.sendOrderResult(request, 500, Messages.getMessage((byte) 23));
        }
    }
}
