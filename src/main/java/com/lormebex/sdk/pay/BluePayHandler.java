package com.lormebex.sdk.pay;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.b.urls.ResultInfo;
import com.lormebex.sdk.util.StringResolver;

/**
 * Receives payment results on the main thread; msg.obj must be a ResultInfo in both branches.
 */
final class BluePayHandler extends Handler {

    final BluePayHelper helper;

    BluePayHandler(BluePayHelper helper, Looper main) {
        super(main);
        this.helper = helper;
    }

    @Override
    public final void handleMessage(Message msg) {
        int currMsg = msg.what;
        // Only what 100 with code 200 opens the result page; what 100 with other codes is just
        // logged.
        if (currMsg == 100) {
            ResultInfo result = (ResultInfo) msg.obj;
            Log.d("BluePayHelper", "blue message:" + result.getCode() + "," + result.getMessage());
            if (result.getCode() == 200) {
                final ProgressDialog progressDialog = new ProgressDialog(helper.activity);
                progressDialog.show();
                // Runs on the same handler after one second; ResultPageLoader closes this dialog.
                helper.handler.postDelayed(new ResultPageLoader(this, progressDialog), 1000);
            }
        } else {
            ResultInfo result = (ResultInfo) msg.obj;
            Log.d("BluePayHelper", "blue message:" + result.getCode() + "," + result.getMessage());
            Toast.makeText(helper.activity, StringResolver.resolve(helper.activity, "pay_error"), Toast.LENGTH_SHORT).show();
        }
        super.handleMessage(msg);
    }


}
