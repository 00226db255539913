package com.b.provider;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import com.billing.core.error.AppException;
import com.sdk.provider.PaySdk;
import com.sdk.util.common.SharedPrefs;
import com.b.model.PaymentProvider;
import com.b.model.Response;
import com.b.urls.Messages;
import com.b.urls.PaymentRequest;
import com.b.urls.Reference;
import com.b.urls.ResultInfo;

import java.util.UUID;

/**
 * Starts the payments and reports their results to the handler of the request.
 */
public final class PaymentCenter {
    /**
     * The SMS service number the payment SMS goes to (the callers give none).
     */
    private static final String SMS_NUMBER = "4210000";

    private static Activity activity;

    private static boolean paying;

    public static void setActivity(Activity activity) {
        PaymentCenter.activity = activity;
    }

    /**
     * Pays by SMS through the provider of the SIM's operator.
     *
     * @param orderId the order id, sent as the transaction id
     * @param price   the price in satang
     */
    public static void payBySms(Activity activity, Handler handler, String orderId, int price) {
        String simOperator = ((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).getSimOperator();
        boolean ais = "52001".equals(simOperator) || "52003".equals(simOperator);
        // the callers give no product, promotion nor sms id: 0 stands for each; operator 2 is AIS
        // (as in OtpVerifyTask), 1 the others
        Reference reference = new Reference(ais ? 2 : 1, 0, price, 0);
        final PaymentRequest request = new PaymentRequest(activity, handler, SMS_NUMBER, 0, 0, orderId, price, 0,
                null, null, null, reference, true, 1);
        final PaymentProvider provider = ais ? new AisProvider() : new ThaiPrefixProvider();
        NetworkInfo network = ((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE))
                .getActiveNetworkInfo();
        final boolean wifi = network != null && network.getType() == ConnectivityManager.TYPE_WIFI;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (wifi) {
                        provider.payDirect(request, 0);
                    } else {
                        provider.pay(request, 0);
                    }
                } catch (AppException ex) {
                    sendOrderResult(request, ex.getCode(), ex.getMessage());
                }
            }
        }).start();
    }

    /**
     * Pays with a 12Call cash card.
     *
     * @param userId  the customer id
     * @param orderId the order id, sent as the transaction id
     */
    public static void payBy12Call(Activity activity, Handler handler, String userId, String orderId, String msisdn,
                                   String cardNum) {
        payByCard(cardRequest(activity, handler, userId, orderId, msisdn, cardNum), 1);
    }

    /**
     * Pays with a TrueMoney cash card.
     *
     * @param userId  the customer id
     * @param orderId the order id, sent as the transaction id
     */
    public static void payByTrueMoney(Activity activity, Handler handler, String userId, String orderId,
                                      String msisdn, String cardNum) {
        payByCard(cardRequest(activity, handler, userId, orderId, msisdn, cardNum), 2);
    }

    private static PaymentRequest cardRequest(Activity activity, Handler handler, String userId, String orderId,
                                              String msisdn, String cardNum) {
        // the card's value is the price: no product, promotion, price, sms id nor props name is given
        return new PaymentRequest(activity, handler, userId, 0, 0, orderId, 0, 0, cardNum, msisdn, null, null,
                true, 1);
    }

    private static void payByCard(final PaymentRequest request, final int type) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Response response = new CashCardProvider().pay(request, type);
                // a null response was already reported by the provider
                if (response == null) {
                    return;
                }
                String desc = response.getDesc();
                if (JsonResponseParser.isTrueResponse(desc)) {
                    sendOrderResult(request, 200, Messages.getMessage((byte) 18));
                } else {
                    sendOrderResult(request, 500, Messages.getMessage((byte) 17), desc);
                }
            }
        }).start();
    }

    /**
     * The device's UUID, made once and kept.
     */
    public static String getUuid() {
        String uuid = SharedPrefs.getValue("uuid");
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            SharedPrefs.putValue("uuid", uuid);
        }
        return uuid;
    }

    public static String getEncryptKey() {
        return PaySdk.getKey();
    }

    public static void sendOrderResult(PaymentRequest request, int code, String msg) {
        ResultInfo info = new ResultInfo();
        info.setCode(code);
        info.setMessage(msg);
        Message message = request.getHandler().obtainMessage(code < 400 ? 100 : 101, info);
        request.getHandler().sendMessage(message);
    }

    /**
     * Sends the result with the description filled into the message.
     */
    public static void sendOrderResult(PaymentRequest request, int code, String msg, String desc) {
        sendOrderResult(request, code, Messages.format(msg, desc));
    }

    public static void showToast(final String text) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public static void setPaying(boolean paying) {
        PaymentCenter.paying = paying;
    }
}
