package com.lormebex.sdk.json;

/**
 * Thrown when a text is no JSON object or a value can't be stored.
 */
public final class ApiJsonException extends Exception {
	public ApiJsonException(Throwable cause) {
		super(cause);
	}
}
