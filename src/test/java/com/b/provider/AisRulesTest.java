/*
 * Tests the carrier payment rules. First, the SOAP passkey answer is parsed into an
 * AisPasskeyResponse. Second, the phone-number and OTP dialogs refuse malformed input with the
 * SDK's messages until the payment result reaches the caller's Handler. The dialog test runs
 * against the server that WithServer provides, and PaySdk must be set up first.
 */
package com.b.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.b.urls.AisPasskeyResponse;
import com.b.urls.Messages;
import com.b.urls.PaymentRequest;
import com.b.urls.ResultInfo;
import com.billing.core.service.HttpHelper;
import com.sdk.provider.PaySdk;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.xml.parsers.SAXParserFactory;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.xml.sax.InputSource;

import standin.Wait;
import standin.WithServer;

/** The rules the AIS and cash-card payments rest on. */
public class AisRulesTest extends WithServer {
    @Test
    public void soapPasskeyAnswerIsRead() throws Exception {
        String soap = "<S:Envelope xmlns:S=\"http://schemas.xmlsoap.org/soap/envelope/\"><S:Body>"
                + "<ns2:generatePasskeyResponse xmlns:ns2=\"http://ws.sso.gsso/\"><return><code>GSSO-200</code>"
                + "<description>SUCCESS</description><isSuccess>TRUE</isSuccess><orderRef>66812345678</orderRef>"
                + "<transactionID>2024</transactionID><passKey>PK1</passKey></return>"
                + "</ns2:generatePasskeyResponse></S:Body></S:Envelope>";
        // SoapResultHandler is a SAX handler that collects the fields of the return element as the
        // parser walks the envelope. getResult is read only after parse returns.
        SoapResultHandler handler = new SoapResultHandler(new AisProvider());
        SAXParserFactory.newInstance().newSAXParser().parse(new InputSource(new StringReader(soap)), handler);
        AisPasskeyResponse result = handler.getResult();
        // The answer writes isSuccess as upper-case TRUE, and it still reads as true.
        assertTrue(result.isSuccess());
        assertEquals("SUCCESS", result.getDescription());
        assertEquals("66812345678", result.getOrderRef());
        assertEquals("2024", result.getTransactionId());
        assertEquals("PK1", result.getPasskey());
    }

    /** Types into the dialog's input and taps OK; answers the status shown, if any. */
    private static String enter(AlertDialog dialog, String text) {
        // The dialog's view holds the status text at child 0 and the input at child 1, and this
        // helper relies on that order.
        ViewGroup layout = (ViewGroup) shadowOf(dialog).getView();
        ((EditText) layout.getChildAt(1)).setText(text);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work that the OK click posted before the status is read.
        shadowOf(Looper.getMainLooper()).idle();
        TextView status = (TextView) layout.getChildAt(0);
        // A hidden status means the input was accepted, so the helper returns null.
        return status.getVisibility() == View.VISIBLE ? status.getText().toString() : null;
    }

    @Test
    public void msisdnAndOtpInputsAreChecked() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // init sets the language that Messages uses. prepare stores the activity in SharedPrefs
        // and PaymentCenter, which the dialogs need.
        PaySdk.init("en", "k", null);
        PaySdk.prepare(activity, code -> { });
        final List<ResultInfo> results = new ArrayList<>();
        // The payment flow reports through this main-thread Handler with a ResultInfo as msg.obj,
        // and the list keeps each report.
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                results.add((ResultInfo) msg.obj);
            }
        };
        // The order id comes from the server's generate endpoint and is read from data.orderId in
        // its JSON answer.
        String order = new JSONObject(HttpHelper.getWithQuery("http://api.service.example/v1/order/generate.do",
                new HashMap<>()).getDesc()).getJSONObject("data").getString("orderId");
        PaymentRequest request = new PaymentRequest(activity, handler, "4210000", 0, 0, order, 5000, 0, null, null,
                null, null, true, 1);
        // run is called on the test thread, and the dialog it opens is then taken as the latest
        // one shown.
        new ShowInputDialogTask(new AisProvider(), request).run();
        final AlertDialog msisdnDialog = ShadowAlertDialog.getLatestAlertDialog();
        // Ten digits starting with 0 and ten digits starting with 66 are both refused with message
        // 2, and the dialog stays open.
        assertEquals(Messages.getMessage((byte) 2), enter(msisdnDialog, "0812345678"));
        assertEquals(Messages.getMessage((byte) 2), enter(msisdnDialog, "6681234567"));
        // Eleven digits starting with 66 are accepted. The dialog closes and the OTP dialog
        // follows asynchronously, so the test waits for a new latest dialog.
        enter(msisdnDialog, "66812345678");
        assertFalse(msisdnDialog.getWindow().getDecorView().isAttachedToWindow());
        Wait.until(() -> ShadowAlertDialog.getLatestAlertDialog() != msisdnDialog);
        AlertDialog otpDialog = ShadowAlertDialog.getLatestAlertDialog();
        // A two-digit OTP is refused with message 5. The code the server sent to that number
        // completes the payment, which is reported with code 202.
        assertEquals(Messages.getMessage((byte) 5), enter(otpDialog, "12"));
        enter(otpDialog, server.otpSentTo("66812345678"));
        Wait.until(() -> !results.isEmpty());
        assertEquals(202, results.get(0).getCode());
    }
}
