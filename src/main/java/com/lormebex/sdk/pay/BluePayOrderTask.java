/*
 * Requests order creation at the URL built by BluePayCallback, then starts the matching
 * PaymentCenter payment. doInBackground performs a GET. onPostExecute, back on the UI thread,
 * reads the reply; when its code is 100000 it stores data.orderId in the helper, where
 * ResultPageLoader later reads it, and switches on orderType. The payment then reports back
 * through the helper's handler.
 */
package com.lormebex.sdk.pay;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.b.provider.PaymentCenter;
import com.lormebex.sdk.LoadingTask;
import com.lormebex.sdk.SdkConfig;
import com.lormebex.sdk.json.ApiJson;
import com.lormebex.sdk.http.DefaultRestClient;
import com.lormebex.sdk.http.Response;
import com.lormebex.sdk.util.StringResolver;

final class BluePayOrderTask extends LoadingTask {

    final BluePayHelper helper;

    private final String url;

    private final int orderType;
    private final int amount;
    private final String cardNum;

    BluePayOrderTask(BluePayHelper helper, Context context, String url, int orderType, int amount, String cardNum) {
        super(context);
        this.helper = helper;
        this.url = url;
        this.orderType = orderType;
        this.amount = amount;
        this.cardNum = cardNum;
    }

    @Override
    protected final Object doInBackground(Object... objects) {
        return DefaultRestClient.create(helper.activity).path(this.url).get();
    }

    @Override
    protected final void onPostExecute(Object o) {
        Response response = (Response) o;
        // Only a null response shows the pay_error toast; a reply with another code, or with no
        // JSON, ends without any message.
        if (response != null) {
            Log.d("BluePayHelper", response.getBody() + "");
            final ApiJson json = (ApiJson) response.getData();
            if (json != null && json.getInt("code") == 100000) {
                ApiJson data = json.getJson("data");
                helper.orderId = data.getString("orderId");
                // orderType selects the PaymentCenter call; any value other than the three listed
                // only stores orderId and does nothing more.
                switch (this.orderType) {
                    case 1024001:
                        // The amount is multiplied by 100 before it is passed, e.g. a price of 50
                        // is sent as 5000.
                        PaymentCenter.payBySms(helper.activity, helper.handler, helper.orderId, (this.amount * 100));
                        break;
                    case 1024002:
                        // These two calls take SdkConfig.userId and cardNum with an empty string
                        // between them; the SMS call above uses neither.
                        PaymentCenter.payBy12Call(helper.activity, helper.handler, SdkConfig.userId, helper.orderId, "", cardNum);
                        break;
                    case 1024003:
                        PaymentCenter.payByTrueMoney(helper.activity, helper.handler, SdkConfig.userId, helper.orderId, "", cardNum);
                        break;
                    default:
                        break;
                }
            }
        } else {
            Toast.makeText(helper.activity, StringResolver.resolve(helper.activity, "pay_error"), Toast.LENGTH_SHORT).show();
        }
        // The parent is called in every branch, with the same response object.
        super.onPostExecute(response);
    }
}
