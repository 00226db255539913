/*
 * Worker-thread step between the MSISDN and OTP dialogs. It signs the msisdn with the device id,
 * requests a tsId from the WiFi OTP URL and posts ShowOtpDialogTask to the UI thread with that
 * tsId. A failure reports the AppException's code, or 501, through PaymentCenter, and no OTP
 * dialog appears. The paying flag covers only the request and is cleared in finally on every path.
 */
package com.b.provider;

import android.app.Activity;
import android.content.Context;

import com.billing.core.error.AppException;
import com.billing.core.service.HttpHelper;
import com.billing.core.service.SignUtil;
import com.b.model.Response;
import com.b.urls.ChargeUrls;
import com.b.urls.Messages;
import com.b.urls.PaymentRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Task responsible for requesting the TsId from the payment gateway.
 */
final class TsIdRequestTask implements Runnable {
    private final String msisdn;

    private final PaymentRequest request;

    private final Context context;

    final MsisdnConfirmListener owner;

    TsIdRequestTask(MsisdnConfirmListener owner, String msisdn, PaymentRequest request, Context context) {
        this.owner = owner;
        this.msisdn = msisdn;
        this.request = request;
        this.context = context;
    }

    @Override
    public void run() {
        PaymentCenter.setPaying(true);
        String deviceId = PaymentCenter.getUuid();
        String encrypt = SignUtil.sign(msisdn, deviceId);
        String url = ChargeUrls.wifiOtpUrl();
        Map<String, Object> values = new HashMap<String, Object>();
        values.put("msisdn", msisdn);
        values.put("deviceId", deviceId);
        values.put("encrypt", encrypt);
        try {
            Response response = HttpHelper.getWithQuery(url, values);
            String json = response.getDesc();
            // Any exception thrown while parsing the body or reading tsId goes to the catch
            // blocks, so the OTP dialog is never posted in that case.
            final String tsID = JsonResponseParser.parseResponse(json).getString("tsId");
            Activity activity = request.getActivity();
            activity.runOnUiThread(new ShowOtpDialogTask(this, context, request, msisdn, tsID));
        } catch (AppException ex) {
            PaymentCenter.sendOrderResult(request, ex.getCode(), ex.getMessage());
        } catch (Exception ex) {
            PaymentCenter.sendOrderResult(request, 501, Messages.getMessage((byte) 17), ex.getMessage());
        } finally {
            PaymentCenter.setPaying(false);
        }
    }
}
