/*
 * Runnable that keeps the text until the shared handler runs it, then copies it to the clipboard
 * through the live opclient4android; accessClipboardAndroid posts it after 100 ms.
 */
package com.solrarix.op.google;

final class ClipboardTask implements Runnable {
    private final String clipboardText;

    ClipboardTask(String clipboardText) {
        this.clipboardText = clipboardText;
    }

    @Override
    public final void run() {
        opclient4android.getInstance().accessClipboard(clipboardText);
    }
}
