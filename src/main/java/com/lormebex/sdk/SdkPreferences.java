/*
 * Lazily created singleton around the private gump SharedPreferences file. It gives typed getters
 * and setters for the app id, login type, quick-login name and password, and the last
 * cross-promotion show time. Each setter writes synchronously with commit().
 */
package com.lormebex.sdk;

import android.content.Context;
import android.content.SharedPreferences;

public final class SdkPreferences {
	private static SdkPreferences instance = null;
	private SharedPreferences prefs = null;
	
	private SdkPreferences(Context context) {
		prefs = context.getSharedPreferences("gump", Context.MODE_PRIVATE);
	}
	
	
	/**
	 * The first caller's Context opens the file; later calls reuse that instance and ignore their
	 * argument.
	 */
	public static SdkPreferences getInstance(Context context) {
		if(instance == null) {
			instance = new SdkPreferences(context);
		}
		return instance;
	}

	/**
	 * 获取App ID
	 */
	public final String getAppId() {
		return prefs.getString("appId", "No_value");
	}
	
	/**
	 * 获取登录类型
	 */
	public final int getLoginType() {
		return prefs.getInt("login_type", -1);
	}
	
	public final String getQuickUname() {
		return prefs.getString("quick_uname", "");
	}
	
	public final String getQuickPwd() {
		return prefs.getString("quick_pwd", "");
	}
	
	/**
	 * 保存App ID
	 */
	public final void setAppId(String gameId) {
		prefs.edit().putString("appId", gameId).commit();
	}
	
	/**
	 * 保存登录类型
	 */
	public final void setLoginType(int loginType) {
		prefs.edit().putInt("login_type", loginType).commit();
	}
	
	public final void setQuickUname(String uname) {
		prefs.edit().putString("quick_uname", uname).commit();
	}
	
	public final void setQuickPwd(String pwd) {
		prefs.edit().putString("quick_pwd", pwd).commit();
	}
	
	// 距上次显示交叉推广是否已超过一天
	public final boolean isExchangeDue() {
		long delay = System.currentTimeMillis() - prefs.getLong("show_exchange_time", 0);
		return delay > 86400000L;
	}
	
	public final void setExchangeTime(long time) {
		prefs.edit().putLong("show_exchange_time", time).commit();
	}
}
