/*
 * Runs on the worker thread started by OtpConfirmListener and completes the WiFi charge. It signs
 * the msisdn, tsId, OTP and order data, sends them to the WiFi charge URL and reports the outcome
 * through PaymentCenter. The paying flag is raised for the HTTP exchange and cleared in finally on
 * every path. A failure returns early with code 400, the AppException's own code, or 501. Only
 * success stores the msisdn, shows a toast and reports 202.
 */
package com.b.provider;

import com.billing.core.error.AppException;
import com.billing.core.service.HttpHelper;
import com.billing.core.service.SignUtil;
import com.sdk.util.common.SharedPrefs;
import com.b.model.Response;
import com.b.urls.ChargeUrls;
import com.b.urls.Messages;
import com.b.urls.PaymentRequest;
import com.b.urls.Reference;

import java.util.HashMap;
import java.util.Map;

/**
 * Task used to verify the OTP password.
 */
final class OtpVerifyTask implements Runnable {
    private final PaymentRequest request;

    private final String msisdn;

    private final String tsId;

    private final String otpPwd;

    final OtpConfirmListener owner;

    OtpVerifyTask(OtpConfirmListener owner, PaymentRequest request, String msisdn, String tsId, String otpPwd) {
        this.owner = owner;
        this.request = request;
        this.msisdn = msisdn;
        this.tsId = tsId;
        this.otpPwd = otpPwd;
    }

    @Override
    public void run() {
        PaymentCenter.setPaying(true);
        // The reference is built here with a fixed first value of 2 plus product, price and
        // promotion, while the 3G path uses the request's own reference info.
        Reference reference = new Reference(2, request.getProductId(), request.getPrice(), request
                .getPromotionId());
        String deviceId = PaymentCenter.getUuid();
        String transactionId = request.getTransactionId();
        String referenceId = reference.encode();
        int smsId = request.getSmsId();
        // The argument order differs from the 3G path, with referenceId before transactionId and
        // smsId passed as a String, so the two signatures are built differently.
        String encrypt = SignUtil.sign(msisdn, tsId, otpPwd, referenceId, transactionId, deviceId, String.valueOf(smsId));
        String url = ChargeUrls.wifiUrl();
        Map<String, Object> values = new HashMap<String, Object>();
        values.put("msisdn", msisdn);
        values.put("tsId", tsId);
        values.put("otpPwd", otpPwd);
        values.put("referenceId", referenceId);
        values.put("transactionId", transactionId);
        values.put("deviceId", deviceId);
        values.put("smsId", smsId);
        values.put("encrypt", encrypt);
        try {
            Response response = HttpHelper.getWithQuery(url, values);
            String json = response.getDesc();
            boolean trueResponse = JsonResponseParser.isTrueResponse(json);
            if (!trueResponse) {
                PaymentCenter.sendOrderResult(request, 400, Messages.getMessage((byte) 17), json);
                return;
            }
        } catch (AppException ex) {
            PaymentCenter.sendOrderResult(request, ex.getCode(), ex.getMessage());
            return;
        } catch (Exception ex) {
            PaymentCenter.sendOrderResult(request, 501, Messages.getMessage((byte) 17), ex.getMessage());
            return;
        } finally {
            PaymentCenter.setPaying(false);
        }
        // success is reported after the paying flag has been cleared
        SharedPrefs.putValue("ais_msisdn", msisdn);
        PaymentCenter.showToast(Messages.getMessage((byte) 11));
        PaymentCenter.sendOrderResult(request, 202, Messages.getMessage((byte) 22));
    }
}
