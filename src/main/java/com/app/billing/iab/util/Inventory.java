/*
 * Keeps SKU details and purchase records in two package-private maps, and answers queries over the
 * purchases, either filtered by item type or as one full list.
 */
package com.app.billing.iab.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 物品仓库：查询库存和价等
 * <p/>
 * Represents an in-app billing store
 */
public final class Inventory
{
	Map skuMap = new HashMap();
	Map purchaseMap = new HashMap();

	Inventory()
	{
		super();
	}

	/**
	 * 得到指定类型的所有已购商品SKU
	 */
	final List getPurchases(final String itemType)
	{
		// Collects only the SKU strings of matching purchases; an item type with no match gives an
		// empty list.
		final ArrayList skus = new ArrayList();
		for (final Purchase purchase : (Collection<Purchase>) purchaseMap.values())
		{
			if (purchase.itemType.equals(itemType))
			{
				skus.add(purchase.sku);
			}
		}
		return skus;
	}

	/** 得到相应的所有的购买记录 */
	public final List getAllPurchases()
	{
		return new ArrayList(this.purchaseMap.values());
	}
}
