/*
 * A Runnable that, when run, passes the first entry of the purchase list and the first entry of
 * the result list to a purchase listener.
 */
package com.app.billing.iab.util;

import java.util.List;

/**
 * 将第一条购买记录及其结果回调给监听器的任务
 */
final class PurchaseResultTask implements Runnable
{

	final BillingHelper helper;

	private final List purchases;
	private final List results;

	private final BillingManager.PurchaseListener listener;

	PurchaseResultTask(final BillingHelper helper, final BillingManager.PurchaseListener listener,
			final List purchases, final List results)
	{
		super();
		this.helper = helper;
		this.listener = listener;
		this.purchases = purchases;
		this.results = results;
	}

	@Override
	public final void run()
	{
		// Both lists must hold at least one element, or get(0) throws.
		listener.onPurchaseFinished((Purchase) purchases.get(0), (BillingResult) results.get(0));
	}
}
