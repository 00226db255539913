/*
 * Positive-button handler of the MSISDN dialog. A number that starts with 66 and is exactly 11
 * characters long closes the dialog and starts TsIdRequestTask on a new thread. Anything else
 * shows the invalid-number message and keeps the dialog open for another try, by clearing the
 * dialog superclass's mShowing field through reflection.
 */
package com.b.provider;

import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.b.urls.Messages;
import com.b.urls.PaymentRequest;

import java.lang.reflect.Field;

/**
 * Listener invoked when the MSISDN confirmation button is tapped.
 */
final class MsisdnConfirmListener implements DialogInterface.OnClickListener {
    private final PaymentRequest request;

    private final EditText input;

    private final TextView status;

    private final Context context;

    final AisProvider owner;

    MsisdnConfirmListener(AisProvider owner, EditText input, TextView status, PaymentRequest request, Context context) {
        this.owner = owner;
        this.input = input;
        this.status = status;
        this.request = request;
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String msisdn = input.getText().toString();
        // Only the prefix and total length are checked, so 66 followed by any nine characters
        // passes.
        if (msisdn != null && msisdn.startsWith("66") && msisdn.length() == 11) {
            Log.i("ClientAis", msisdn);
            // a wrong number before cleared mShowing to keep the dialog open: set it so that it closes
            try {
                Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
                field.setAccessible(true);
                field.set(dialog, true);
            } catch (Exception ex) {
                // If reflection fails, the failure is only logged and the dialog keeps its default
                // button behaviour.
                Log.w("ClientAis", ex);
            }
            dialog.cancel();
            // The gateway call runs off the UI thread. This listener is passed along so later
            // steps can reach the AisProvider through owner.
            new Thread(new TsIdRequestTask(this, msisdn, request, context)).start();
        } else {
            status.setText(Messages.getMessage((byte) 2));
            status.setVisibility(View.VISIBLE);
            try {
                Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
                field.setAccessible(true);
                // Leaving the field false makes the dialog treat the automatic dismissal after the
                // click as already done, so it stays on screen.
                field.set(dialog, false);
            } catch (Exception ex) {
                Log.w("ClientAis", ex);
            }
        }
    }
}
