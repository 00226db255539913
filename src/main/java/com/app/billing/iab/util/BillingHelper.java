/*
 * Consumes a list of store purchases on a background thread and reports back on the main thread.
 * run calls the shared BillingManager's bound service once per purchase, gathers one BillingResult
 * per purchase in list order, then posts a task for the set listener to the manager's main-looper
 * handler.
 */
package com.app.billing.iab.util;

import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;

/**
 * 在后台线程消耗购买记录，再把每条的结果交回主线程的监听器
 */
final class BillingHelper implements Runnable
{

	final BillingManager manager;

	private final List purchases;

	private final BillingManager.PurchaseListener singleListener;
	private final BillingManager.InventoryListener multiListener;

	BillingHelper(final BillingManager manager, final List purchases,
			final BillingManager.PurchaseListener singleListener,
			final BillingManager.InventoryListener multiListener)
	{
		super();
		this.manager = manager;
		this.purchases = purchases;
		this.singleListener = singleListener;
		this.multiListener = multiListener;
	}

	@Override
	public final void run()
	{
		final ArrayList results = new ArrayList();
		for (final Purchase purchase : (List<Purchase>) purchases)
		{
			int response;
			try
			{
				// Consumes by purchase token at API version 3. A RemoteException becomes the
				// helper code -1001, and the loop moves on to the next purchase.
				response = manager.service.consumePurchase(3, manager.context.getPackageName(), purchase.token);
			}
			catch (final RemoteException e)
			{
				response = -1001;
			}
			results.add(new BillingResult(response,
					(response == 0 ? "Successful consume of sku " : "Error consuming sku ") + purchase.sku));
		}
		// Both checks run, and consumeAsync sets only one of the listeners. An empty list still
		// posts a task, with empty results.
		if (singleListener != null)
		{
			manager.handler.post(new PurchaseResultTask(this, singleListener, purchases, results));
		}
		if (multiListener != null)
		{
			manager.handler.post(new InventoryTask(this, multiListener, purchases, results));
		}
	}
}
