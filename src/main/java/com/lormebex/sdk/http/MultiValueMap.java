/*
 * Map contract where add appends a value and set replaces all values.
 */
package com.lormebex.sdk.http;

import java.util.Map;

public abstract interface MultiValueMap extends Map {
	public abstract void add(Object key, Object value);
	public abstract void set(Object key, Object value);
}
