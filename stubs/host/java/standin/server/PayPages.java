package standin.server;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Map;

/**
 * The stand-in server's HTML payment pages. Their buttons call the JavaScript bridges the
 * payment WebView registers: "pay" (googlePay, bluePay) and "sdk" (close, paySuccess).
 */
final class PayPages {
    private PayPages() {
    }

    /** The product page for /v2[/wide]/p/index.do, from the query PaymentActivity builds. */
    static String index(Map<String, String> q, boolean wide, String gpKey) {
        String product = q.getOrDefault("product", "");
        BigDecimal amount;
        try {
            amount = new BigDecimal(q.getOrDefault("amount", "").trim());
        } catch (NumberFormatException e) {
            amount = BigDecimal.ZERO;
        }
        int price = amount.setScale(0, RoundingMode.HALF_UP).intValue();
        String card = "document.getElementById('card').value";
        String blue = "pay.bluePay(%d, " + price + ", %s, " + js(product) + ")";
        return page("Payment", wide,
                "<h1>" + html(product) + "</h1>\n<p>Amount: <b id=\"amount\">" + amount.toPlainString() + "</b></p>\n"
                + button("Google Play", "pay.googlePay(" + js(gpKey) + ", " + amount.toPlainString() + ", " + js(product)
                        + ", " + js(q.getOrDefault("extraInfo", "")) + ")")
                + button("SMS", String.format(blue, 1024001, "''"))
                + "<p><input id=\"card\" name=\"cardNum\" placeholder=\"Card number\" value=\""
                + html(q.getOrDefault("cardNum", "")) + "\"></p>\n"
                + button("Cash card", String.format(blue, 1024002, card))
                + button("Cash card (other)", String.format(blue, 1024003, card))
                + button("Close", "sdk.close()"));
    }

    /** The result page for /v2/p/result.do; order is null when there is no such order. */
    static String result(String oid, Map<String, String> order, String paidBy) {
        boolean paid = order != null && paidBy != null;
        String what = order == null ? "" : " for " + html(order.getOrDefault("product", "")) + " ("
                + html(order.getOrDefault("amount", "")) + ")";
        return page("Payment result", false, "<h1>" + (order == null ? "No such order" : paid ? "Paid" : "Not paid")
                + "</h1>\n<p>Order " + html(oid) + what + (order == null ? " is unknown" : paid ? " is paid" : " is not paid yet")
                + ".</p>\n" + (paid ? button("Done", "sdk.paySuccess()") : "") + button("Close", "sdk.close()"));
    }

    private static String page(String title, boolean wide, String body) {
        return "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head>\n<body class=\""
                + (wide ? "wide" : "narrow") + "\">\n" + body + "</body></html>\n";
    }

    private static String button(String label, String onclick) {
        return "<button onclick=\"" + html(onclick) + "\">" + html(label) + "</button>\n";
    }

    private static String js(String s) {
        StringBuilder sb = new StringBuilder("'");
        for (char c : s.toCharArray()) {
            if (c == '\'' || c == '\\' || c < 0x20 || c == '<') {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.append('\'').toString();
    }

    private static String html(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;")
                .replace("'", "&#39;");
    }
}
