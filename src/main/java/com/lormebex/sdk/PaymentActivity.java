/*
 * Builds the payment page URL from SdkConfig and the payInfo Bundle passed by SdkConfig.pay, and
 * hands it to a PaymentFragment in the container view. Activity results are forwarded to
 * GooglePayFragment's static billing helper, which is disposed and cleared when this activity is
 * destroyed. Back pops the fragment stack first. Only when the stack is empty does it report a
 * cancelled purchase to SdkConfig.purchaseCallback and close.
 */
package com.lormebex.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.telephony.TelephonyManager;

import com.lormebex.sdk.pay.GooglePayFragment;
import com.lormebex.sdk.ui.payment.PaymentFragment;
import com.lormebex.sdk.util.AppLogger;
import com.lormebex.sdk.util.DeviceIdProvider;
import com.lormebex.sdk.util.StringResolver;

import java.net.URLEncoder;

public class PaymentActivity extends FragmentActivity{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setRequestedOrientation(SdkConfig.isLandscape ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		
		setContentView(StringResolver.getLayoutId(getApplicationContext(), "pay_container")); 
        
		String baseUrl = ApiUrls.baseUrl();
		String widePath = "";
		// Landscape inserts /wide into the path, giving baseUrl/v2/wide/p/index.do instead of
		// baseUrl/v2/p/index.do.
		if(SdkConfig.isLandscape) {
			widePath = "/wide";
		}
		
		final String consumeUrl = baseUrl + "/v2" + widePath + "/p/index.do";
		
		StringBuilder builder = new StringBuilder(consumeUrl);
		// 查询串部分，不含金额的值及isgp参数
		StringBuilder query = new StringBuilder("?");
		query.append(ApiUrls.Keys.appId + "=" + SdkConfig.appId);
		query.append("&" + ApiUrls.Keys.appKey + "=" + SdkConfig.appKey);
		query.append("&" + ApiUrls.Keys.userId + "=" + SdkConfig.userId);
		
		// The payInfo extra must be present, or the getString calls below throw. product and
		// extraInfo must also be non-null, because URLEncoder.encode rejects null. serverId,
		// roleId and the SdkConfig values are appended without encoding.
		Bundle payInfo = getIntent().getBundleExtra(ApiUrls.Keys.payInfo);
		String serverId = payInfo.getString(ApiUrls.Keys.serverId);
		String roleId = payInfo.getString(ApiUrls.Keys.roleId);
		String product = payInfo.getString(ApiUrls.Keys.product);
		String extraInfo = payInfo.getString(ApiUrls.Keys.extraInfo);
		float amount = payInfo.getFloat(ApiUrls.Keys.amount);
		query.append("&" + ApiUrls.Keys.channelId + "=");
		query.append(SdkConfig.channelId);
		query.append("&" + ApiUrls.Keys.serverId + "=");
		query.append(serverId);
		query.append("&" + ApiUrls.Keys.roleId + "=");
		query.append(roleId);
		query.append("&" + ApiUrls.Keys.product + "=");
		query.append(URLEncoder.encode(product));
		query.append("&" + ApiUrls.Keys.extraInfo + "=");
		query.append(URLEncoder.encode(extraInfo));
		query.append("&sdk_ver=" + "3.3.0");
		
		query.append("&operator=");
		// 运营商名_网络类型
		Context context = getApplicationContext();
		TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		NetworkInfo activeNetwork = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
				.getActiveNetworkInfo();
		// The operator value is the network operator name joined by an underscore to the active
		// network type name, for example NAME_WIFI. With no active network it ends in a bare
		// underscore.
		String operator = telephonyManager.getNetworkOperatorName() + "_"
				+ (activeNetwork != null ? activeNetwork.getTypeName() : "");
		AppLogger.log("Utils", "operator=" + operator);
		query.append(operator);
		
		// The shared query ends at amount= with no value. The url argument gets the amount
		// appended, then &isgp= and DeviceIdProvider.isGooglePlay's result. The url_query argument
		// keeps the query without either. An amount of 9.99f prints as 9.99, giving
		// ...&amount=9.99&isgp=....
		query.append("&" + ApiUrls.Keys.amount + "=");
		builder.append(query);
		builder.append(amount);
		
		builder.append("&isgp=" + DeviceIdProvider.isGooglePlay(getApplicationContext()));
		
		Bundle args = new Bundle();
		args.putString(ApiUrls.Keys.url, builder.toString());
		args.putString(ApiUrls.Keys.urlQuery, query.toString());
		PaymentFragment fragment = new PaymentFragment();
		fragment.setArguments(args);
		
		getSupportFragmentManager()
			.beginTransaction()
			.replace(StringResolver.getViewId(this, "container"), fragment)
			.commit();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		
		// Billing results must reach the helper so an in-progress purchase can finish. When the
		// static helper is null, the result goes only to the default handling.
		if (GooglePayFragment.iabHelper != null) {
			GooglePayFragment.iabHelper.handleActivityResult(requestCode, resultCode, data);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	//处理返回键的逻辑(后退，关闭)
	@Override
	public void onBackPressed() {
		if(getSupportFragmentManager().getBackStackEntryCount() > 0) {
			getSupportFragmentManager().popBackStack();
		} else {
			// The cancel callback fires only when leaving the activity with an empty back stack,
			// not on each back press.
			if(SdkConfig.purchaseCallback != null) {
				SdkConfig.purchaseCallback.onPurchaseCanceled();
			}
			super.onBackPressed();
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(GooglePayFragment.iabHelper != null) {
			GooglePayFragment.iabHelper.dispose();
			GooglePayFragment.iabHelper = null;
		}
	}
}
