/*
 * End-to-end tests of the payment path that a game starts with doPay. They cover the payment page
 * URL built from the order JSON, the Google Play purchase driven through the page's "pay" bridge,
 * and the reports that the page's "sdk" bridge and the back key send to the game's native side.
 * pay() builds each run from scratch. The purchase test binds the store before pay(), because
 * billing setup must find it when the activity starts.
 */
package com.lormebex.sdk;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.app.billing.iab.util.BillingManagerTest;
import com.lormebex.sdk.ui.payment.PaymentFragment;
import com.lormebex.sdk.web.JSPassport;
import com.solrarix.op.google.opclient4android;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.util.Scanner;

import standin.Device;
import standin.NativeGame;
import standin.Wait;
import standin.WithServer;
import standin.store.StoreBillingService;

/** The payment job: doPay -> payment page -> Google Play purchase -> result page -> native side. */
public class PaymentActivityTest extends WithServer {
    /** The game pays for "gold"; the payment activity it starts. The native side's last call is cleared. */
    private static PaymentActivity pay() {
        Device.install();
        opclient4android game = Robolectric.buildActivity(opclient4android.class).setup().get();
        // Resets the native side's last call, so assertLastCall sees only the calls made by this
        // payment.
        opclient4android.EGPSDKCallBack("none", "", "");
        opclient4android.doPay("{\"ProductID\":\"gold\",\"Price\":150,\"PrivateInfo\":\"p\",\"AppOrderID\":\"A1\","
                + "\"Gold\":500,\"UserName\":\"nick\",\"UserID\":\"42\",\"Gid\":3}");
        // doPay starts the payment activity through the main looper. Idling makes the started
        // intent available, and the activity is then built from that exact intent.
        shadowOf(Looper.getMainLooper()).idle();
        PaymentActivity activity = Robolectric.buildActivity(PaymentActivity.class, shadowOf(game).getNextStartedActivity())
                .setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static WebView page(Activity activity) {
        return (WebView) activity.findViewById(activity.getResources().getIdentifier("mycard_web", "id", activity.getPackageName()));
    }

    private static PaymentFragment payBridge(WebView page) {
        // The "pay" JavaScript interface on the page is the PaymentFragment.
        return (PaymentFragment) shadowOf(page).getJavascriptInterface("pay");
    }

    private static void assertLastCall(String start) {
        // Idles first so native calls posted to the main looper have run.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(NativeGame.lastCall(), NativeGame.lastCall().startsWith(start));
    }

    @Test
    public void paymentPageCarriesThePayload() {
        String url = shadowOf(page(pay())).getLastLoadedUrl();
        assertTrue(url, url.startsWith(ApiUrls.baseUrl()) && url.contains("/p/index.do?"));
        // The JSON fields map to parameters as follows: Gid to serverId, UserID to roleId,
        // ProductID to product, AppOrderID to extraInfo, and Price 150 to amount=150.0. The "&" on
        // both sides means each value is a whole parameter that is neither first nor last.
        for (String value : new String[] {"serverId=3", "roleId=42", "product=gold", "extraInfo=A1", "amount=150.0"}) {
            assertTrue(url, url.contains("&" + value + "&"));
        }
    }

    @Test
    public void googlePayWithoutStoreShowsPayError() {
        // No store is bound here, so googlePay ends in the failure toast.
        payBridge(page(pay())).googlePay("key", "150.0", "gold", "A1");
        Wait.until(() -> "Payment failed.".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void googlePayOrdersBuysVerifiesAndConsumes() throws Exception {
        // The store is bound before pay() so that billing setup finds it.
        StoreBillingService store = BillingManagerTest.bindStore();
        PaymentActivity activity = pay();
        WebView page = page(activity);
        payBridge(page).googlePay("key", "150.0", "gold", "A1");
        // By the time the purchase screen is requested, the server must already hold an order with
        // payType gp, sub gate 1003000 and amount 150.0.
        Wait.until(() -> shadowOf(activity).getLastIntentSenderRequest() != null);
        assertTrue(server.received().toString(), server.received().stream().anyMatch(r -> r.contains(" /v1/order/generate.do ")
                && r.contains("payType=gp") && r.contains("subPayGateId=1003000") && r.contains("amount=150.0")));
        // The screen that the store's buy intent started carries the sku and the server's order id
        // as developer payload.
        Intent screen = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        String orderId = screen.getStringExtra("developerPayload");
        // Feeding the store's result back as the activity result makes the SDK load the result
        // page for that order and consume the purchase, which empties the store's owned list.
        activity.onActivityResult(shadowOf(activity).getLastIntentSenderRequest().requestCode, Activity.RESULT_OK,
                store.purchaseResult(screen.getStringExtra("sku"), orderId));
        String result = ApiUrls.baseUrl() + "/v2/p/result.do?oid=" + orderId;
        Wait.until(() -> result.equals(shadowOf(page).getLastLoadedUrl()));
        Wait.until(() -> store.getPurchases(3, "", "inapp", null).getStringArrayList("INAPP_PURCHASE_DATA_LIST").isEmpty());
        // The server's result page for the order says it is paid.
        try (Scanner in = new Scanner(new URL(result).openStream(), "UTF-8")) {
            assertTrue(in.useDelimiter("\\A").next().contains(" is paid"));
        }
    }

    @Test
    public void paySuccessReachesTheGame() {
        PaymentActivity activity = pay();
        ((JSPassport) shadowOf(page(activity)).getJavascriptInterface("sdk")).paySuccess();
        // The page's paySuccess reaches the game as paysuccess for product gold and finishes the
        // activity.
        assertLastCall("EGPSDKCallBack(paysuccess, gold, ");
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backReachesTheGameAsCloseloading() {
        PaymentActivity activity = pay();
        // The back key and the page's close both reach the game as closeloading and finish the
        // activity.
        activity.onBackPressed();
        assertLastCall("EGPSDKCallBack(closeloading, ");
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pageCloseReachesTheGameAsCloseloading() {
        PaymentActivity activity = pay();
        ((JSPassport) shadowOf(page(activity)).getJavascriptInterface("sdk")).close();
        assertLastCall("EGPSDKCallBack(closeloading, ");
        assertTrue(activity.isFinishing());
    }
}
