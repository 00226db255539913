/*
 * Holds one purchase record: the raw purchase JSON, its signature and the fields read from that
 * JSON. The constructor throws JSONException if the text is not a JSON object.
 */
package com.app.billing.iab.util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 一条购买记录
 * <p/>
 * Represents an in-app billing purchase, read from the store's purchase JSON.
 */
public final class Purchase
{
	String itemType;
	String sku;
	String orderId;
	String token;
	String developerPayload;

	String json;
	String signature;

	Purchase(final String itemType, final String json, final String signature) throws JSONException
	{
		super();
		this.itemType = itemType;
		this.json = json;
		this.signature = signature;

		final JSONObject jo = new JSONObject(this.json);
		this.orderId = jo.optString("orderId");
		// The sku comes from the "productId" key. optString turns any missing key into an empty
		// string instead of throwing.
		this.sku = jo.optString("productId");
		this.developerPayload = jo.optString("developerPayload");
		this.token = jo.optString("purchaseToken");
	}

	/** 原始的购买数据(JSON) */
	public final String getOriginalJson()
	{
		return json;
	}

	/** 购买数据的签名 */
	public final String getSignature()
	{
		return signature;
	}

	@Override
	public final String toString()
	{
		return "PurchaseInfo(type:" + this.itemType + "):" + this.json;
	}
}
