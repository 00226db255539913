/*
 * Builds and shows the MSISDN entry dialog; it must run on the UI thread, which is why payDirect
 * posts it through runOnUiThread. The field is prefilled with the number saved under ais_msisdn
 * after an earlier successful charge. The dialog is non-cancelable, so only its
 * MsisdnConfirmListener and PayCancelListener buttons close it.
 */
package com.b.provider;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.EditText;
import android.widget.TextView;

import com.sdk.util.common.SharedPrefs;
import com.b.urls.Messages;
import com.b.urls.PaymentRequest;

/**
 * Task responsible for displaying the MSISDN input dialog.
 */
final class ShowInputDialogTask implements Runnable {
    private final PaymentRequest request;

    final AisProvider owner;

    ShowInputDialogTask(AisProvider owner, PaymentRequest request) {
        this.owner = owner;
        this.request = request;
    }

    @Override
    public void run() {
        Activity context = request.getActivity();
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(Messages.getMessage((byte) 3));
        TextView statusView = new TextView(context);
        EditText inputField = new EditText(context);
        String lastMsisdn = SharedPrefs.getValue("ais_msisdn");
        // A missing, empty or whitespace-only saved value leaves the field empty.
        if (lastMsisdn != null && !"".equals(lastMsisdn.trim())) {
            inputField.setText(lastMsisdn);
        }
        builder.setCancelable(false);
        builder.setView(AisProvider.buildInputLayout(context, statusView, inputField));
        builder.setPositiveButton(Messages.getMessage((byte) 0), new MsisdnConfirmListener(
                owner, inputField, statusView, request, context));
        builder.setNegativeButton(Messages.getMessage((byte) 1), new PayCancelListener(
                owner, request));
        builder.create().show();
    }
}
