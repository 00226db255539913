/*
 * Stands in for the Thai charge gateway (api.gateway.example, any port: the cash-card and AIS
 * charges under /thaiCharge) and the AIS passkey service (ws1-carrierbill.ais.co.th: the SOAP
 * endpoint /directcharging/gssoweb). It answers unpaid unless a test set the charge up: a cash card
 * pays only once a test loaded it (StandInServer.loadCard), the Wi-Fi OTP is one the gateway made,
 * which only a test reads back (StandInServer.otpSentTo), and the 3G charge knows only a subscriber
 * a test allowed (StandInServer.allowSubscriber). Paid orders are marked on the StandInServer.
 */
package standin.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ChargeGateway implements HttpHandler {
    private static final Pattern TRANSACTION_ID = Pattern.compile("<transactionID>(\\d+)</transactionID>");

    private final StandInServer server;
    // The state below is guarded by this.
    private final Set<String> loadedCards = new HashSet<>();
    /** Wi-Fi OTP transactions: tsId to {msisdn, otp}. */
    private final Map<String, String[]> otpRequests = new LinkedHashMap<>();
    private final Random random = new Random();
    /** The subscriber the AIS network sees on this device (the passkey's orderRef), once a test allowed one. */
    private String subscriber;
    /** 3G transactions: tsId (the passkey request's transactionID) to passKey. */
    private final Map<String, String> passKeys = new HashMap<>();
    private int nextId = 1;

    public ChargeGateway(StandInServer server) {
        this.server = server;
    }

    /** The request's parameters come decoded from StandInServer; a SOAP body stands as "body". */
    @Override
    @SuppressWarnings("unchecked")
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> q = (Map<String, String>) exchange.getAttribute("params");
        String type = "application/json; charset=utf-8";
        int status = 200;
        String answer;
        switch (path) {
            case "/thaiCharge/cashcard/onetwocall": answer = card(q, "12call"); break;
            case "/thaiCharge/cashcard/trueMoney": answer = card(q, "truemoney"); break;
            case "/thaiCharge/aisNew/mobileRequestWifiOtp": answer = wifiOtp(q); break;
            case "/thaiCharge/aisNew/mobileRequestWifi": answer = wifi(q); break;
            case "/thaiCharge/aisNew/mobileRequest3g": answer = mobile3g(q); break;
            case "/directcharging/gssoweb":
                type = "text/xml; charset=utf-8";
                answer = passKey(q.getOrDefault("body", ""));
                break;
            default:
                status = 404;
                answer = json(404, "not found");
        }
        byte[] body = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    synchronized void loadCard(String cardNo) {
        loadedCards.add(cardNo);
    }

    synchronized String otpSentTo(String msisdn) {
        String otp = null;
        for (String[] request : otpRequests.values()) {
            otp = request[0].equals(msisdn) ? request[1] : otp;
        }
        return otp;
    }

    synchronized void allowSubscriber(String msisdn) {
        subscriber = msisdn;
    }

    /** A loaded cash card pays the order named by transactionId, once. */
    private synchronized String card(Map<String, String> q, String how) {
        String cardNo = q.getOrDefault("cardNo", "");
        if (!q.getOrDefault("encrypt", "").matches("[0-9a-f]{32}")) {
            return json(401, "bad signature");
        }
        if (!loadedCards.contains(cardNo)) {
            return json(400, "unknown or used card");
        }
        String answer = pay(q, how);
        if (answer.startsWith("{\"code\":200,")) {
            loadedCards.remove(cardNo);
        }
        return answer;
    }

    private synchronized String wifiOtp(Map<String, String> q) {
        String msisdn = q.getOrDefault("msisdn", "");
        if (!msisdn.matches("66\\d{9}")) {
            return json(400, "msisdn must be 66 and 9 digits");
        }
        String tsId = "TS" + (nextId++);
        otpRequests.put(tsId, new String[] {msisdn, String.format("%04d", random.nextInt(10000))});
        return "{\"code\":200,\"msg\":\"otp sent\",\"tsId\":\"" + tsId + "\"}";
    }

    private synchronized String wifi(Map<String, String> q) {
        String[] request = otpRequests.get(q.getOrDefault("tsId", ""));
        if (request == null || !request[0].equals(q.get("msisdn"))) {
            return json(401, "unknown tsId");
        }
        if (!request[1].equals(q.get("otpPwd"))) {
            return json(401, "wrong otp");
        }
        otpRequests.remove(q.get("tsId"));
        return pay(q, "ais");
    }

    private synchronized String mobile3g(Map<String, String> q) {
        String passKey = passKeys.remove(q.getOrDefault("tsId", ""));
        if (passKey == null || !passKey.equals(q.get("passKey")) || subscriber == null || !subscriber.equals(q.get("msisdn"))) {
            return json(401, "unknown passKey");
        }
        return pay(q, "ais3g");
    }

    private String pay(Map<String, String> q, String how) {
        return server.markPaid(q.get("transactionId"), how) ? json(200, "charged") : json(404, "unknown or paid order");
    }

    /** The generatePasskey answer: a fresh passKey for the request's transactionID. */
    private synchronized String passKey(String soap) {
        Matcher m = TRANSACTION_ID.matcher(soap);
        String result;
        if (m.find() && subscriber != null) {
            String passKey = "PK" + (nextId++);
            passKeys.put(m.group(1), passKey);
            result = "<code>GSSO-200</code><description>SUCCESS</description><isSuccess>true</isSuccess><orderRef>"
                    + subscriber + "</orderRef><transactionID>" + m.group(1) + "</transactionID><passKey>" + passKey
                    + "</passKey>";
        } else {
            result = "<code>GSSO-400</code><description>transactionID and a known subscriber are required</description>"
                    + "<isSuccess>false</isSuccess>";
        }
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><S:Envelope xmlns:S=\"http://schemas.xmlsoap.org/soap/envelope/\">"
                + "<S:Body><ns2:generatePasskeyResponse xmlns:ns2=\"http://ws.sso.gsso/\"><return>" + result
                + "</return></ns2:generatePasskeyResponse></S:Body></S:Envelope>";
    }

    private static String json(int code, String msg) {
        return "{\"code\":" + code + ",\"msg\":\"" + msg + "\"}";
    }
}
