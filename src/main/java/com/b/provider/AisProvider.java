/*
 * Charges through the AIS carrier in two ways, and only for code 0. pay, the 3G path, asks the AIS
 * gateway over SOAP for a passkey and parses the reply with SoapResultHandler. It then sends the
 * signed msisdn, tsId and passKey to the charge server and reports the outcome through
 * PaymentCenter. payDirect, the WiFi path, posts ShowInputDialogTask to the UI thread, which
 * starts a chain: MSISDN dialog, TsIdRequestTask, OTP dialog, then OtpVerifyTask. In sandbox mode
 * both methods send a default SMS instead. Both always return null, so results reach the caller
 * only through PaymentCenter callbacks.
 */
package com.b.provider;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.billing.core.error.AppException;
import com.billing.core.service.HttpHelper;
import com.billing.core.service.SignUtil;
import com.billing.core.service.SmsSender;
import com.sdk.util.common.SharedPrefs;
import com.b.model.PaymentProvider;
import com.b.model.Response;
import com.b.urls.AisPasskeyResponse;
import com.b.urls.ChargeUrls;
import com.b.urls.Messages;
import com.b.urls.PaymentRequest;
import com.b.urls.Reference;
import com.b.urls.SdkConfig;

import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

/**
 * Payment provider implementation for AIS 3G and WiFi etc.
 */
final class AisProvider implements PaymentProvider {
    /**
     * Shared formatter for the SOAP transactionID. The four S letters pad milliseconds to four
     * digits, so 09:05:07.123 ends in 0905070123 after the eight date digits.
     */
    private final static DateFormat timestampFormat = new SimpleDateFormat("yyyyMMddHHmmssSSSS");

    /**
     * Request a passkey from the AIS payment gateway.
     */
    private AisPasskeyResponse requestPassKey() throws AppException {
        // Stays null unless the gateway answers 200 or 201; on any other status only a warning is
        // logged and null is returned.
        AisPasskeyResponse result = null;
        final String url = "http://ws1-carrierbill.ais.co.th/directcharging/gssoweb";
        URL connectUrl;
        HttpURLConnection urlConnection;
        PrintWriter writer = null;
        InputStream input = null;
        try {
            connectUrl = new URL(url);
            urlConnection = (HttpURLConnection) connectUrl.openConnection();
            // Enabling output makes HttpURLConnection send the SOAP envelope as a POST request
            // body.
            urlConnection.setDoOutput(true);
            // 设置30秒连接超时时间
            urlConnection.setConnectTimeout(30000);
            // 设置请求头和内容类型
            urlConnection.setRequestProperty("Accept-Encoding", "gzip,deflate");
            urlConnection.setRequestProperty("Content-Type", "text/xml;charset=UTF-8");
            urlConnection.setRequestProperty("SOAPAction", "");
            // 写入SOAP请求内容
            writer = new PrintWriter(urlConnection.getOutputStream());
            writer.write("<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:ws=\"http://ws.sso.gsso/\">");
            writer.write("<soapenv:Header/>");
            writer.write("<soapenv:Body>");
            writer.write("<ws:generatePasskey>");
            // msisdn is sent empty; pay then takes the subscriber number from the orderRef element
            // of the reply.
            writer.write("<msisdn></msisdn>");
            String transId = timestampFormat.format(new Date());
            writer.write("<transactionID>" + transId + "</transactionID>");
            writer.write("<service>DirectCharging</service>");
            writer.write("<orderName></orderName>");
            writer.write("<orderRef></orderRef>");
            writer.write("</ws:generatePasskey>");
            writer.write("</soapenv:Body>");
            writer.write("</soapenv:Envelope>");
            writer.flush();
            // The body must be complete before getResponseCode sends the request. The later close
            // in finally has no effect on an already closed PrintWriter.
            writer.close();
            // 获得处理结果
            int code = urlConnection.getResponseCode();
            // For a failed status the error stream is opened only so finally can close it; its
            // content is never read, and a null stream is tolerated by the null check in finally.
            boolean isSuccess = (code == HttpURLConnection.HTTP_OK) || (code == HttpURLConnection.HTTP_CREATED);
            if (isSuccess) {
                input = urlConnection.getInputStream();
            } else {
                input = urlConnection.getErrorStream();
            }
            if (isSuccess) {
                // The handler creates its result at startDocument and fills it per element, so
                // getResult is only meaningful after parse has returned.
                SoapResultHandler handler = new SoapResultHandler(this);
                SAXParserFactory factory = SAXParserFactory.newInstance();
                SAXParser parser = factory.newSAXParser();
                parser.parse(input, handler);
                result = handler.getResult();
            } else {
                Log.w("ClientAis", "generate passKey ,status code:" + code);
            }
        } catch (Exception e) {
            // Every exception is wrapped as AppException with code 600, including network errors,
            // parser setup errors and malformed XML.
            throw new AppException(e, 600, Messages.getMessage((byte) 27), new Object[0]);
        } finally {
            if (writer != null) {
                writer.close();
            }
            if (input != null) {
                try {
                    input.close();
                } catch (IOException ignored) {
                }
            }
        }
        return result;
    }

    @Override
    public Response pay(PaymentRequest request, int code) throws AppException {
        // Any code other than 0 falls to default and returns null without sending or reporting
        // anything.
        switch (code) {
            case 0:
                // When neither production nor sandbox is configured, nothing is sent and no result
                // is reported.
                if (SdkConfig.isProduction()) {
                    Reference reference = request.getReferenceInfo();
                    String deviceId = PaymentCenter.getUuid();
                    String transactionId = request.getTransactionId();
                    // The reference comes from the request itself here, whereas the WiFi path
                    // builds a new Reference in OtpVerifyTask.
                    String referenceId = reference.encode();
                    AisPasskeyResponse passkey = requestPassKey();
                    Log.d("ClientAis", String.valueOf(passkey));
                    // A reply with isSuccess false ends the charge with code 600, using the
                    // gateway description as detail.
                    if (!passkey.isSuccess()) {
                        PaymentCenter.sendOrderResult(request, 600, Messages.getMessage((byte) 17),
                                passkey.getDescription());
                        break;
                    }
                    String msisdn = passkey.getOrderRef();
                    String tsId = passkey.getTransactionId();
                    String passKey = passkey.getPasskey();
                    // isBlank counts whitespace-only values as blank. If any of the three values
                    // is blank, code 600 is reported and nothing is signed.
                    if (isBlank(msisdn) || isBlank(tsId) || isBlank(passKey)) {
                        PaymentCenter.sendOrderResult(request, 600, Messages.getMessage((byte) 24));
                        break;
                    }
                    int smsId = request.getSmsId();
                    // sign receives the seven values in this exact order, with smsId boxed.
                    // Reordering them changes the encrypt parameter sent with the same values
                    // below.
                    String encrypt = SignUtil.sign(msisdn, tsId, passKey, transactionId, referenceId, deviceId, Integer.valueOf(smsId));
                    String url = ChargeUrls.mobile3gUrl();
                    Map<String, Object> params = new HashMap<String, Object>();
                    params.put("msisdn", msisdn);
                    params.put("tsId", tsId);
                    params.put("passKey", passKey);
                    params.put("transactionId", transactionId);
                    params.put("referenceId", referenceId);
                    params.put("deviceId", deviceId);
                    params.put("smsId", smsId);
                    params.put("encrypt", encrypt);
                    Response response = HttpHelper.getWithQuery(url, params);
                    String json = response.getDesc();
                    // The response description is the JSON body; JsonResponseParser decides
                    // whether it signals success.
                    boolean trueResponse = JsonResponseParser.isTrueResponse(json);
                    if (trueResponse) {
                        // Saving the number lets ShowInputDialogTask prefill it in a later WiFi
                        // payment.
                        SharedPrefs.putValue("ais_msisdn", msisdn);
                        // On success, a toast and code 202 are produced only for enabled requests;
                        // a successful charge on a disabled request reports nothing.
                        if (request.isEnabled()) {
                            PaymentCenter.showToast(Messages.getMessage((byte) 11));
                            PaymentCenter.sendOrderResult(request, 202, Messages.getMessage((byte) 17), passkey
                                    .toString());
                            break;
                        }
                    } else {
                        // A rejected charge reports 500 with the raw JSON as detail.
                        PaymentCenter.sendOrderResult(request, 500, Messages.getMessage((byte) 17), json);
                    }
                } else if (SdkConfig.isSandbox()) {
                    SmsSender.sendDefaultSms(request);
                }
            default:
                break;
        }
        return null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Response payDirect(PaymentRequest request, int code) throws AppException {
        // In production the dialog must be built on the UI thread, so it is posted to the activity
        // and this method returns at once. The outcome arrives later through PaymentCenter from
        // the listeners and tasks.
        switch (code) {
            case 0:
                if (SdkConfig.isProduction()) {
                    Activity activity = request.getActivity();
                    Runnable dialog = new ShowInputDialogTask(this, request);
                    activity.runOnUiThread(dialog);
                    break;
                }
                if (SdkConfig.isSandbox()) {
                    SmsSender.sendDefaultSms(request);
                }
                break;
            default:
                break;
        }
        return null;
    }

    /**
     * True for null, empty or whitespace-only text. For example, a string of two spaces is blank,
     * but " 6 " is not.
     */
    private static boolean isBlank(String value) {
        return value == null || "".equals(value.trim());
    }

    /**
     * Build a reusable input layout with status text and input field.
     */
    static View buildInputLayout(Context context, TextView statusView, EditText inputField) {
        // Used by both dialogs. The status text comes first and stays hidden until a listener
        // shows an error, with the input field below it. Each is full width with 20 px side
        // margins and 5 px top and bottom margins.
        LinearLayout layout = new LinearLayout(context);
        layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        layout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams statusLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        statusLp.setMargins(20, 5, 20, 5);
        statusView.setLayoutParams(statusLp);
        statusView.setVisibility(View.GONE);
        statusView.setTextColor(Color.WHITE);
        layout.addView(statusView);
        LinearLayout.LayoutParams inputLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        inputLp.setMargins(20, 5, 20, 5);
        inputField.setLayoutParams(inputLp);
        layout.addView(inputField);
        return layout;
    }

}
