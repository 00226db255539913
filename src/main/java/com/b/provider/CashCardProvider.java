/*
 * Charges prepaid cash cards over HTTP: type 1 goes to the 12Call endpoint and type 2 to the
 * TrueMoney endpoint, the same for pay and payDirect. Each helper collects the request fields into
 * a map and serialises the map to JSON. It appends the encrypt key from PaymentCenter, encrypts
 * that string and adds the cipher to the map under encrypt before sending. A failure reports code
 * 501 through PaymentCenter and returns null. Unknown types also return null, so null alone does
 * not say whether a result was reported.
 */
package com.b.provider;

import com.billing.core.service.CryptoUtil;
import com.billing.core.service.HttpHelper;
import com.billing.core.service.SignUtil;
import com.sdk.util.common.Logger;
import com.b.model.PaymentProvider;
import com.b.model.Response;
import com.b.urls.ChargeUrls;
import com.b.urls.Messages;
import com.b.urls.PaymentRequest;

import java.util.HashMap;
import java.util.Map;

public final class CashCardProvider implements PaymentProvider {

    /**
     * 负责处理使用12call付费的请求
     *
     * @param request 付费请求数据
     * @return 12Call返回的结果
     */
    private static Response payWith12Call(PaymentRequest request) {
        // The map keys are the parameter names the server receives; payWithTrueMoney uses the same
        // key set.
        Logger.info("Cashier", "request the 12Call");
        String url = ChargeUrls.oneTwoCallUrl();
        String transactionId = request.getTransactionId();
        int productId = request.getProductId();
        int promotionID = request.getPromotionId();
        String propsName = request.getPropsName();
        String msisdn = request.getMsisdn();
        String cardNo = request.getCardNo();
        String customerId = request.getReference();
        // create the values object
        Map<String, Object> values = new HashMap<String, Object>();
        values.put("transactionId", transactionId);
        // the card number
        values.put("cardNo", cardNo);
        // the goods code
        values.put("productId", productId);
        values.put("promotionId", promotionID);
        // the goods name
        values.put("propsName", propsName);
        values.put("msisdn", msisdn);
        values.put("customerId", customerId);
        Response response;
        try {
            // create the json object
            String json = SignUtil.toJson(values).toString();
            // The JSON is produced before encrypt is put into the map, so the cipher covers only
            // the seven request fields plus the appended key. For example, JSON j and key k
            // encrypt the string j followed by k.
            String encrypt = new StringBuilder(String.valueOf(json)).append(PaymentCenter.getEncryptKey()).toString();
            String cipher = CryptoUtil.encrypt(encrypt);
            values.put("encrypt", cipher);
            // send http request
            response = HttpHelper.getWithParams(url, json, values);
        } catch (Exception e) {
            // Any failure while serialising, encrypting or sending reports 501 with the exception
            // message and returns null instead of a partial response.
            PaymentCenter.sendOrderResult(request, 501, Messages.getMessage((byte) 17), e.getMessage());
            return null;
        }
        // Logs the server's code and description as returned, without checking whether they
        // indicate success.
        Logger.info("Cashier", "the 12Call'code is " + response.getCode() + " 12Call'desc is " + response.getDesc());
        return response;
    }

    /**
     * 负责处理使用真钱付费的请求
     *
     * @param request 付费请求信息
     * @return http响应
     */
    private static Response payWithTrueMoney(PaymentRequest request) {
        // Matches payWith12Call except for the target URL and an extra error log when the request
        // fails.
        Logger.info("Cashier", "request the TrueMoney");
        String url = ChargeUrls.trueMoneyUrl();
        String transactionId = request.getTransactionId();
        int productId = request.getProductId();
        int promotionID = request.getPromotionId();
        String propsName = request.getPropsName();
        String msisdn = request.getMsisdn();
        String cardNo = request.getCardNo();
        String customerId = request.getReference();
        // create the values object
        Map<String, Object> values = new HashMap<String, Object>();
        values.put("transactionId", transactionId);
        // the card number
        values.put("cardNo", cardNo);
        // the goods code
        values.put("productId", productId);
        values.put("promotionId", promotionID);
        // the goods name
        values.put("propsName", propsName);
        values.put("msisdn", msisdn);
        values.put("customerId", customerId);
        Response response;
        try {
            // create the json object
            String json = SignUtil.toJson(values).toString();
            String encrypt = new StringBuilder(String.valueOf(json)).append(PaymentCenter.getEncryptKey()).toString();
            String cipher = CryptoUtil.encrypt(encrypt);
            values.put("encrypt", cipher);
            // send http request
            response = HttpHelper.getWithParams(url, json, values);
        } catch (Exception e) {
            Logger.errorTagged("Cashier", "Http get ERROR! " + Messages.getFormattedMessage((byte) 17, e.getMessage()));
            PaymentCenter.sendOrderResult(request, 501, Messages.getMessage((byte) 17), e.getMessage());
            return null;
        }
        Logger.info("Cashier", "the TrueMoney'code is " + response.getCode() + " TrueMoney'desc is " + response.getDesc());
        return response;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Response pay(PaymentRequest request, int type) {
        // type 1 selects 12Call and type 2 selects TrueMoney; any other value sends nothing and
        // returns null.
        Response result = null;
        switch (type) {
            case 1:
                result = payWith12Call(request);
                break;
            case 2:
                result = payWithTrueMoney(request);
                break;
            default:
                break;
        }
        return result;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Response payDirect(PaymentRequest request, int type) {
        // Uses the same dispatch as pay, so direct and normal cash-card payments take the same
        // path.
        Response result = null;
        switch (type) {
            case 1:
                result = payWith12Call(request);
                break;
            case 2:
                result = payWithTrueMoney(request);
                break;
            default:
                break;
        }
        return result;
    }
}
