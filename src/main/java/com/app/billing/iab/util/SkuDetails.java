/*
 * Parses one SKU's JSON text into its id, type, price, title and description, keeping the raw text
 * for toString and the item type the caller gives.
 */
package com.app.billing.iab.util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品SKU的详情
 */
public final class SkuDetails
{
	String itemType;
	String productId;
	String type;
	String price;
	String title;
	String description;

	String json;

	public SkuDetails(final String itemType, final String json) throws JSONException
	{
		super();
		this.itemType = itemType;
		this.json = json;

		// Malformed text makes the constructor throw JSONException; a missing key only yields
		// optString's default, so partial objects still build.
		final JSONObject jo = new JSONObject(this.json);
		this.productId = jo.optString("productId");
		this.type = jo.optString("type");
		this.price = jo.optString("price");
		this.title = jo.optString("title");
		this.description = jo.optString("description");

	}

	/** 商品的详情 */
	@Override
	public final String toString()
	{
		return "SkuDetails:" + this.json;
	}
}
