/*
 * Positive-button handler of the OTP dialog. A password of exactly four characters starts
 * OtpVerifyTask on a new thread, with the msisdn and tsId carried over from the MSISDN step, and
 * closes the dialog. Any other length shows the invalid-password message and keeps the dialog
 * open, using the same mShowing reflection as the MSISDN listener.
 */
package com.b.provider;

import android.content.DialogInterface;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.b.urls.Messages;
import com.b.urls.PaymentRequest;

import java.lang.reflect.Field;

/**
 * Listener to handle OTP confirmation taps.
 */
final class OtpConfirmListener implements DialogInterface.OnClickListener {
    private final EditText input;

    private final TextView status;

    private final PaymentRequest request;

    private final String msisdn;

    private final String tsId;

    final AisProvider owner;

    OtpConfirmListener(AisProvider owner, EditText input, TextView status, PaymentRequest request, String msisdn,
                       String tsId) {
        this.owner = owner;
        this.input = input;
        this.status = status;
        this.request = request;
        this.msisdn = msisdn;
        this.tsId = tsId;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String pwd = input.getText().toString();
        // Only the length is checked, so any four characters go to the server for verification.
        if (pwd != null && pwd.length() == 4) {
            Log.i("ClientAis", "opt pwd entered");
            new Thread(new OtpVerifyTask(this, request, msisdn, tsId, pwd)).start();
            // Unlike the MSISDN listener, this one calls cancel before setting the flag to true.
            dialog.cancel();
            try {
                Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
                field.setAccessible(true);
                field.set(dialog, true);
            } catch (Exception ex) {
                Log.w("ClientAis", ex);
            }
        } else {
            status.setText(Messages.getMessage((byte) 5));
            status.setVisibility(View.VISIBLE);
            try {
                Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
                field.setAccessible(true);
                // Clearing the flag keeps the dialog open so the code can be entered again.
                field.set(dialog, false);
            } catch (Exception ex) {
                Log.w("ClientAis", ex);
            }
        }
    }
}
