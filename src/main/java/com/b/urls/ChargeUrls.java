/*
 * Builds the charge server's endpoint URLs from SdkConfig's host and port, all under /thaiCharge.
 * The port part is omitted when the port is 80. For example, port 8080 puts :8080 after the host,
 * while port 80 adds nothing.
 */
package com.b.urls;

public final class ChargeUrls {

    private static String buildUrl(String path) {
        int port = SdkConfig.getPort();
        String portStr = (port != 80) ? ":" + port : "";
        return "http://" + SdkConfig.getHost() + portStr + "/thaiCharge" + path;
    }

    public static String mobile3gUrl() {
        return buildUrl("/aisNew/mobileRequest3g");
    }

    public static String wifiOtpUrl() {
        return buildUrl("/aisNew/mobileRequestWifiOtp");
    }

    public static String wifiUrl() {
        return buildUrl("/aisNew/mobileRequestWifi");
    }

    public static String directChargeUrl() {
        return buildUrl("/dtacSms/mobileRequestDirect");
    }

    public static String queryTransUrl() {
        return buildUrl("/service/queryTrans");
    }

    public static String oneTwoCallUrl() {
        return buildUrl("/cashcard/onetwocall");
    }

    public static String trueMoneyUrl() {
        return buildUrl("/cashcard/trueMoney");
    }
}
