/*
 * Posted to the UI thread by TsIdRequestTask once a tsId has arrived. It shows the non-cancelable
 * OTP dialog, whose buttons are OtpConfirmListener and PayDismissListener, and passes along the
 * msisdn and tsId for verification.
 */
package com.b.provider;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.EditText;
import android.widget.TextView;

import com.b.urls.Messages;
import com.b.urls.PaymentRequest;

/**
 * Task showing the OTP input dialog on the UI thread.
 */
final class ShowOtpDialogTask implements Runnable {
    private final Context context;

    private final String msisdn;

    private final PaymentRequest request;

    private final String tsId;

    final TsIdRequestTask owner;

    @Override
    public void run() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(Messages.getMessage((byte) 4));
        TextView statusView = new TextView(context);
        EditText inputField = new EditText(context);
        builder.setCancelable(false);
        builder.setView(AisProvider.buildInputLayout(context, statusView, inputField));
        builder.setPositiveButton(Messages.getMessage((byte) 0), new OtpConfirmListener(
                owner.owner.owner, inputField, statusView, request, msisdn, tsId));
        builder.setNegativeButton(Messages.getMessage((byte) 1), new PayDismissListener(
                owner.owner.owner, request));
        builder.create().show();
    }

    ShowOtpDialogTask(TsIdRequestTask owner, Context context, PaymentRequest request, String msisdn, String tsId) {
        this.owner = owner;
        this.context = context;
        this.request = request;
        this.msisdn = msisdn;
        this.tsId = tsId;
    }
}
