package com.billing.core.error;

import com.b.urls.Messages;

/**
 * A payment failure with its result code; the message is formatted with the arguments.
 */
public final class AppException extends Exception {
    private final int code;

    public AppException(Throwable cause, int code, String message, Object[] args) {
        super(Messages.format(message, args), cause);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
