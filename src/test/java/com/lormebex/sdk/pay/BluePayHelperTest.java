/*
 * Starts BluePayHelper payments of 50 on a Robolectric activity and WebView, with every request
 * going to the class's server. Each pay waits until the WebView loads a page or a toast appears.
 * SMS payments are checked through the message the shadow SmsManager recorded. Card payments are
 * checked through the order and charge requests the server logged, and the result page must name
 * the charge's transaction. A card the server was never given must end in the pay_error toast with
 * no page.
 */
package com.lormebex.sdk.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.webkit.WebView;

import com.lormebex.sdk.ApiUrls;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

import standin.Wait;
import standin.WithServer;

/** The BluePay payments as the payment page starts them. */
public class BluePayHelperTest extends WithServer {
    private static final String QUERY = "?appId=a&appKey=k&userId=u&channelId=1000&serverId=1&roleId=r"
            + "&product=gold&extraInfo=x&sdk_ver=3.3.0&operator=op&amount=";


    private Activity activity;

    private WebView webView;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        webView = new WebView(activity);
    }

    /** Pays 50 and waits for the result page or a toast; answers the page loaded, if any. */
    private String pay(int orderType, String cardNum) {
        new BluePayHelper(activity, webView, QUERY).startPay(orderType, 50, cardNum, "gold");
        // Wait.until runs the main looper in 50 ms steps for up to 10 s. It stops on either
        // outcome, so a failed payment also returns here.
        Wait.until(() -> shadowOf(webView).getLastLoadedUrl() != null || ShadowToast.getLatestToast() != null);
        // This is null when only a toast appeared, and the card error test relies on that.
        return shadowOf(webView).getLastLoadedUrl();
    }

    private String paySms(String simOperator) {
        // The SIM operator is the only input that differs between the two SMS tests. Order type
        // 1024001 with an empty card number takes the SMS path.
        shadowOf(activity.getSystemService(TelephonyManager.class)).setSimOperator(simOperator);
        String page = pay(1024001, "");
        assertTrue(page, page.startsWith(ApiUrls.baseUrl() + "/v2/p/result.do?oid="));
        ShadowSmsManager.TextSmsParams sms = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
        assertEquals("4210000", sms.getDestinationAddress());
        return sms.getText();
    }

    @Test
    public void smsWithThaiPrefixSimSendsPrefixedReference() {
        // version 1, operator 1, product 0, type 2, price 5000 (50 * 100), promotion 0, reserve
        assertTrue(paySms("52005").matches("th#11AA02AAAA5000AAA0[A0-9]{4}"));
    }

    @Test
    public void smsWithAisSimSendsReference() {
        // Compared with the test above, the text has no "th#" prefix and the operator digit is 2
        // instead of 1.
        assertTrue(paySms("52001").matches("12AA02AAAA5000AAA0[A0-9]{4}"));
    }

    private void payByCard(int orderType, String gatewayPath) {
        // For 1024002 this gives "12345678904002", since 1024002 % 10000 = 4002. For 1024003 it
        // gives "12345678904003". The error test's "12345678909999" is never loaded.
        String card = "1234567890" + (orderType % 10000);
        // The server accepts the card for one charge only.
        server.loadCard(card);
        String page = pay(orderType, card);
        String order = null;
        String charge = null;
        // This keeps the last matching line of each kind, because the recorded list also holds
        // requests from earlier tests in this class.
        for (String line : server.received()) {
            order = line.contains(" /v1/order/generate.do ") ? line : order;
            charge = line.contains(" " + gatewayPath + " ") ? line : charge;
        }
        // The order request must carry the order type as subPayGateId.
        assertTrue(order, order.contains("subPayGateId=" + orderType) && order.contains("cardNum=" + card));
        Matcher id = Pattern.compile("transactionId=(\\d+)").matcher(charge);
        assertTrue(charge, id.find() && charge.contains("cardNo=" + card));
        // The result page's oid must equal the charge's transactionId, which ties the page to this
        // charge.
        assertEquals(ApiUrls.baseUrl() + "/v2/p/result.do?oid=" + id.group(1), page);
    }

    @Test
    public void twelveCallCardPaysTheOrder() {
        payByCard(1024002, "/thaiCharge/cashcard/onetwocall");
    }

    @Test
    public void trueMoneyCardPaysTheOrder() {
        payByCard(1024003, "/thaiCharge/cashcard/trueMoney");
    }

    @Test
    public void cardNoTestLoadedShowsPayError() {
        assertNull(pay(1024002, "12345678909999"));
        // The pay_error text is looked up by resource name at run time.
        assertEquals(activity.getString(activity.getResources().getIdentifier("pay_error", "string",
                activity.getPackageName())), ShadowToast.getTextOfLatestToast());
    }
}
