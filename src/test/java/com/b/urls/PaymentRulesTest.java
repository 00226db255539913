/*
 * Checks the reference encoded into the payment SMS and the language handling of Messages.
 * PaySdk.init sets the language that Messages reads, so each message test calls it first.
 */
package com.b.urls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.sdk.provider.PaySdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The reference the payment SMS carries, and the messages in the sdk's language. */
@RunWith(RobolectricTestRunner.class)
public class PaymentRulesTest {

    @Test
    public void referenceHasFixedWidths() {
        // For these inputs the first 18 of the 22 characters are fixed. The last 4 are optional
        // 'A' padding followed by digits, and they are not pinned.
        String reference = new Reference(2, 5, 100, 0).encode();
        assertEquals(22, reference.length());
        assertEquals("12AA52AAAAA100AAA0", reference.substring(0, 18));
        assertTrue(reference.substring(18).matches("A*\\d+"));
    }

    @Test
    public void referenceRejectsWideValuesAndOperator4() {
        // Each field has a fixed width: 1000 is too wide for the second field and 123456789 too
        // wide for the third. Operator 4 is refused as well.
        assertThrows(IllegalArgumentException.class, () -> new Reference(2, 1000, 100, 0).encode());
        assertThrows(IllegalArgumentException.class, () -> new Reference(2, 5, 123456789, 0).encode());
        assertThrows(IllegalArgumentException.class, () -> new Reference(4, 5, 100, 0).encode());
    }

    @Test
    public void messagesFollowTheLanguage() {
        PaySdk.init("th", "k", null);
        assertEquals("ตกลง", Messages.getMessage((byte) 0));
        PaySdk.init("en", "k", null);
        assertEquals("OK", Messages.getMessage((byte) 0));
        // Any language other than th or en falls back to the English text.
        PaySdk.init("fr", "k", null);
        assertEquals("Message sent OK!", Messages.getMessage((byte) 21));
    }

    @Test
    public void messagesAreFormatted() {
        PaySdk.init("en", "k", null);
        assertEquals("io error: timeout", Messages.getFormattedMessage((byte) 29, "timeout"));
        assertEquals("a a b", Messages.format("{} [] {}", "a", "b"));
        assertEquals("x {}", Messages.format("{} {}", "x", "y"));
    }
}
