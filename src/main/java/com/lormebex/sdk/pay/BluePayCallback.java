/*
 * Handles the answer that PaySdk.prepare gives to BluePayHelper.startPay. It closes the progress
 * dialog that startPay opened. On code "200" it builds the order-generation path and runs a
 * BluePayOrderTask to create the order; any other code shows the pay_error toast. The order type,
 * price and card number captured at construction are used both in the URL and in the task.
 */
package com.lormebex.sdk.pay;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.b.model.MessageListener;
import com.lormebex.sdk.ApiUrls;
import com.lormebex.sdk.util.StringResolver;

final class BluePayCallback implements MessageListener {

    final BluePayHelper helper;

    private final ProgressDialog progressDialog;
    private final int orderType;
    private final int productPrice;
    private final String cardNum;
    private final String productId;

    BluePayCallback(BluePayHelper helper, ProgressDialog progressDialog, int orderType, int productPrice, String cardNum, String productId) {
        this.helper = helper;
        this.progressDialog = progressDialog;
        this.orderType = orderType;
        this.productPrice = productPrice;
        this.cardNum = cardNum;
        this.productId = productId;
    }

    @Override
    public final void notifyMessage(String code) {
        // The dialog is cancelled before the branch, so it closes on success and on failure alike.
        progressDialog.cancel();
        if (code.equals("200")) {
            // orderParams is followed directly by productPrice, so it must end with the query key
            // that takes the price; subPayGateId carries orderType here.
            String url = "/v1/order/generate.do" + helper.orderParams + productPrice + "&payType=blueMobile&" + ApiUrls.Keys.subPayGateId + "=" + orderType + "&cardNum=" + cardNum;
            // The task is built with orderType, productPrice and cardNum, the same values already
            // placed in the URL; it uses them to choose and fill the PaymentCenter call.
            new BluePayOrderTask(helper, helper.activity, url, orderType, productPrice, cardNum).checkNetworkAndExecute();
        } else {
            Toast.makeText(helper.activity, StringResolver.resolve(helper.activity, "pay_error"), Toast.LENGTH_SHORT).show();
        }
    }
}
