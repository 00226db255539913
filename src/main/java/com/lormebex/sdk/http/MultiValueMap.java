package com.lormebex.sdk.http;

import java.util.Map;

public abstract interface MultiValueMap extends Map {
	public abstract void add(Object paramK, Object paramV);
	public abstract void set(Object paramK, Object paramV);
}
