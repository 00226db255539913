package com.app.billing.iab.util;

import java.util.List;

/**
 * 将结果列表回调给监听器的任务
 */
final class InventoryTask implements Runnable
{

	final BillingHelper helper;

	private final List results;
	private final BillingManager.InventoryListener listener;

	private final List purchases;

	/**
	 * The constructor takes purchases before results. Swapping them at a call site would
	 * hand the listener the wrong list.
	 */
	InventoryTask(final BillingHelper helper, final BillingManager.InventoryListener listener,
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
		listener.onInventoryFinished(results);
	}
}
