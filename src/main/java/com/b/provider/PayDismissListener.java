/*
 * Negative-button handler of the OTP dialog, doing the same as PayCancelListener: restore mShowing
 * so a rejected entry cannot keep the dialog open, report code 603, then cancel the dialog.
 */
package com.b.provider;

import android.content.DialogInterface;
import android.util.Log;

import com.b.urls.Messages;
import com.b.urls.PaymentRequest;

import java.lang.reflect.Field;

/**
 * Listener used when user dismisses the input dialog.
 */
final class PayDismissListener implements DialogInterface.OnClickListener {
    private final PaymentRequest request;

    final AisProvider owner;

    PayDismissListener(AisProvider owner, PaymentRequest request) {
        this.owner = owner;
        this.request = request;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
            field.setAccessible(true);
            field.set(dialog, true);
        } catch (Exception ex) {
            Log.w("ClientAis", ex);
        }
        PaymentCenter.sendOrderResult(request, 603, Messages.getMessage((byte) 25));
        dialog.cancel();
    }
}
