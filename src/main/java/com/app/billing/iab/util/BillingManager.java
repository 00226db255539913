/*
 * Wraps the store's in-app billing service at API version 3. startSetup binds the service and
 * stores it in the service field, which every later call uses, so setup must report 0 before
 * queries, purchases or consumes. Queries and consumes run on new threads and post their results
 * through the main-looper handler. A purchase is split across two calls: launchPurchaseFlow keeps
 * the listener and opens the store screen, and the activity must pass its result to
 * handleActivityResult, which calls that listener. Negative codes are this class's own, and
 * getResponseDescription explains every code.
 */
package com.app.billing.iab.util;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;

import com.android.vending.billing.IInAppBillingService;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 应用内支付(v3)的辅助类：连接商店的支付服务、查询已购商品、发起购买和消耗
 * <p/>
 * The purchase signature is checked by the server (/v1/pay/gp.do), so the public key is not used
 * here.
 */
public final class BillingManager
{
	/** 购买流程的请求码 */
	static final int REQUEST_CODE = 10001;

	/**
	 * Indexed directly by a store code from 0 to 8. Each entry starts with its own code, for
	 * example "7:Item Already Owned".
	 */
	private static final String[] STORE_MESSAGES = ("0:OK/1:User Canceled/2:Unknown/3:Billing Unavailable/"
			+ "4:Item unavailable/5:Developer Error/6:Error/7:Item Already Owned/8:Item not owned").split("/");

	/**
	 * Indexed by -1001 minus the code, so -1001 maps to entry 0 and -1008 maps to entry 7.
	 */
	private static final String[] HELPER_MESSAGES = ("-1001:Remote exception during initialization/"
			+ "-1002:Bad response received/-1003:Purchase signature verification failed/-1004:Send intent failed/"
			+ "-1005:User cancelled/-1006:Unknown purchase response/-1007:Missing token/-1008:Unknown error").split("/");

	Context context;
	/**
	 * Null until onServiceConnected runs, and cleared again on disconnect or dispose.
	 */
	IInAppBillingService service;
	/**
	 * Bound to the main looper, so listener callbacks posted from worker threads run on the UI
	 * thread.
	 */
	Handler handler = new Handler(Looper.getMainLooper());
	private ServiceConnection connection;
	/**
	 * Set by launchPurchaseFlow and read by handleActivityResult. Only one flow is tracked, and a
	 * new launch replaces the earlier listener.
	 */
	private PurchaseFlowListener purchaseListener;

	public BillingManager(final Context context, final String publicKey)
	{
		super();
		this.context = context;
	}

	/** 连接支付服务并检查是否支持应用内支付 */
	public final void startSetup(final SetupListener listener)
	{
		final ServiceConnection serviceConnection = new ServiceConnection()
		{
			@Override
			public void onServiceConnected(final ComponentName name, final IBinder binder)
			{
				service = IInAppBillingService.Stub.asInterface(binder);
				int response;
				try
				{
					// Asks whether type "inapp" is supported at version 3. Only 0 counts as
					// success.
					response = service.isBillingSupported(3, context.getPackageName(), "inapp");
				}
				catch (final RemoteException e)
				{
					response = -1001;
				}
				listener.onSetupFinished(new BillingResult(response,
						response == 0 ? "Setup successful." : "Error checking for billing v3 support."));
			}

			@Override
			public void onServiceDisconnected(final ComponentName name)
			{
				service = null;
			}
		};
		// The package is set so the intent resolves only to the store's service. If nothing
		// resolves, setup ends with code 3 (Billing Unavailable) and no bind.
		final Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
		intent.setPackage("com.android.vending");
		if (context.getPackageManager().queryIntentServices(intent, 0).isEmpty())
		{
			listener.onSetupFinished(new BillingResult(3, "Billing service unavailable on device."));
			return;
		}
		// Kept only when a bind is attempted, so dispose unbinds only a connection that was really
		// requested.
		connection = serviceConnection;
		context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
	}

	/** 在后台线程查询已购商品，结果交回主线程 */
	public final void queryInventoryAsync(final QueryInventoryListener listener)
	{
		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				final Inventory inventory = new Inventory();
				int response;
				try
				{
					// Passes a null continuation token and reads only the bundle that comes back.
					final Bundle owned = service.getPurchases(3, context.getPackageName(), "inapp", null);
					response = owned.getInt("RESPONSE_CODE");
					// A 0 response that lacks any of the three lists is downgraded to -1002 (Bad
					// response).
					if (response == 0 && !(owned.containsKey("INAPP_PURCHASE_ITEM_LIST")
							&& owned.containsKey("INAPP_PURCHASE_DATA_LIST") && owned.containsKey("INAPP_DATA_SIGNATURE_LIST")))
					{
						response = -1002;
					}
					else if (response == 0)
					{
						final ArrayList<String> data = owned.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
						final ArrayList<String> signatures = owned.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
						// The data and signature lists are paired by index. The map is keyed by
						// sku, so for a repeated sku the later entry wins.
						for (int i = 0; i < data.size(); i++)
						{
							final Purchase purchase = new Purchase("inapp", data.get(i), signatures.get(i));
							inventory.purchaseMap.put(purchase.sku, purchase);
						}
					}
				}
				catch (final RemoteException e)
				{
					response = -1001;
				}
				catch (final JSONException e)
				{
					// Purchase JSON that fails to parse gives -1002. The inventory still holds any
					// purchases added before the failure.
					response = -1002;
				}
				final BillingResult result = new BillingResult(response,
						response == 0 ? "Inventory refresh successful." : "Error refreshing inventory.");
				handler.post(new Runnable()
				{
					@Override
					public void run()
					{
						listener.onQueryInventoryFinished(result, inventory);
					}
				});
			}
		}).start();
	}

	/** 发起购买：打开商店的购买界面，结果经 handleActivityResult 回来 */
	public final void launchPurchaseFlow(final Activity activity, final String sku,
			final PurchaseFlowListener listener, final String payload)
	{
		// Stored before the remote call, so handleActivityResult can find it later.
		purchaseListener = listener;
		try
		{
			final Bundle buy = service.getBuyIntent(3, context.getPackageName(), sku, "inapp", payload);
			final int response = buy.getInt("RESPONSE_CODE");
			// A nonzero store code ends the flow at once with a null purchase, and no screen is
			// shown.
			if (response != 0)
			{
				listener.onPurchaseFlowFinished(new BillingResult(response, "Unable to buy item"), null);
				return;
			}
			final PendingIntent pendingIntent = buy.getParcelable("BUY_INTENT");
			// REQUEST_CODE lets handleActivityResult pick out this result. An empty fill-in intent
			// and zero flags are passed.
			activity.startIntentSenderForResult(pendingIntent.getIntentSender(), REQUEST_CODE, new Intent(), 0, 0, 0);
		}
		catch (final IntentSender.SendIntentException e)
		{
			listener.onPurchaseFlowFinished(new BillingResult(-1004, "Failed to send intent."), null);
		}
		catch (final RemoteException e)
		{
			listener.onPurchaseFlowFinished(new BillingResult(-1001, "Remote exception while starting purchase flow"), null);
		}
	}

	/** 处理商店购买界面的返回；不是购买流程的请求码时返回 false */
	public final boolean handleActivityResult(final int requestCode, final int resultCode, final Intent data)
	{
		// Other request codes return false, so the caller can handle them elsewhere.
		if (requestCode != REQUEST_CODE)
		{
			return false;
		}
		BillingResult result;
		Purchase purchase = null;
		if (data == null)
		{
			result = new BillingResult(-1002, "Null data in IAB result");
		}
		else if (resultCode == Activity.RESULT_OK && data.getIntExtra("RESPONSE_CODE", 0) == 0)
		{
			final String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
			final String signature = data.getStringExtra("INAPP_DATA_SIGNATURE");
			if (purchaseData == null || signature == null)
			{
				result = new BillingResult(-1008, "IAB returned null purchaseData or dataSignature");
			}
			else
			{
				try
				{
					purchase = new Purchase("inapp", purchaseData, signature);
					result = new BillingResult(0, "Success");
				}
				catch (final JSONException e)
				{
					result = new BillingResult(-1002, "Failed to parse purchase data.");
				}
			}
		}
		else if (resultCode == Activity.RESULT_OK)
		{
			// Passes the store's own code on. For example, 7 gives "7:Item Already Owned" from
			// getResponseDescription.
			result = new BillingResult(data.getIntExtra("RESPONSE_CODE", 0), "Problem purchasing item.");
		}
		else if (resultCode == Activity.RESULT_CANCELED)
		{
			result = new BillingResult(-1005, "User canceled.");
		}
		else
		{
			result = new BillingResult(-1006, "Unknown purchase response.");
		}
		// The listener gets a Purchase only on the success path; in every other case it gets null.
		purchaseListener.onPurchaseFlowFinished(result, purchase);
		return true;
	}

	/** 消耗一条购买记录 */
	public final void consumeAsync(final Purchase purchase, final PurchaseListener listener)
	{
		// Wraps the purchase in a one-element list. The helper gets only the single listener, so
		// only the per-purchase task is posted.
		new Thread(new BillingHelper(this, Collections.singletonList(purchase), listener, null)).start();
	}

	/** 消耗多条购买记录 */
	public final void consumeAsync(final List purchases, final InventoryListener listener)
	{
		new Thread(new BillingHelper(this, purchases, null, listener)).start();
	}

	/** 断开支付服务 */
	public final void dispose()
	{
		// Unbinds only if startSetup actually bound. Both fields are then reset, so later calls
		// find no service.
		if (connection != null)
		{
			context.unbindService(connection);
		}
		connection = null;
		service = null;
	}

	/** 状态码的说明：商店的 0-8 和本类自己的负数 */
	public static String getResponseDescription(final int code)
	{
		// Example: -1001 gives index 0, -1008 gives index 7, and -1009 gives index 8, which is
		// past the end and yields "-1009:Unknown IAB Helper Error". Codes from -1000 to -1, and
		// codes of 9 or more, yield code plus ":Unknown".
		if (code <= -1001)
		{
			final int index = -1001 - code;
			return index < HELPER_MESSAGES.length ? HELPER_MESSAGES[index] : code + ":Unknown IAB Helper Error";
		}
		return code < 0 || code >= STORE_MESSAGES.length ? code + ":Unknown" : STORE_MESSAGES[code];
	}

	/** 支付服务连接完成 */
	public interface SetupListener
	{
		void onSetupFinished(BillingResult result);
	}

	/** 已购商品查询完成 */
	public interface QueryInventoryListener
	{
		void onQueryInventoryFinished(BillingResult result, Inventory inventory);
	}

	/** 购买流程完成 */
	public interface PurchaseFlowListener
	{
		void onPurchaseFlowFinished(BillingResult result, Purchase purchase);
	}

	/** 一条购买记录消耗完成 */
	public interface PurchaseListener
	{
		void onPurchaseFinished(Purchase purchase, BillingResult result);
	}

	/** 多条购买记录消耗完成：每条一个结果 */
	public interface InventoryListener
	{
		void onInventoryFinished(List results);
	}
}
