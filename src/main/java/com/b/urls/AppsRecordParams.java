/*
 * A plain holder for one app's package name, app name, version code and name, and an open count;
 * these match the columns of the apps_record table that AdDatabaseHelper creates.
 */
package com.b.urls;

public final class AppsRecordParams
{
	private String packageName;
	private String appName;
	private int versionCode;
	private String versionName;
	private int opens;

	public String getPackageName()
	{
		return this.packageName;
	}

	public void setVersionCode(int versionCode)
	{
		this.versionCode = versionCode;
	}

	public void setPackageName(String packageName)
	{
		this.packageName = packageName;
	}

	public String getAppName()
	{
		return this.appName;
	}

	public void setOpens(int opens)
	{
		this.opens = opens;
	}

	public void setAppName(String appName)
	{
		this.appName = appName;
	}

	public int getVersionCode()
	{
		return this.versionCode;
	}

	public void setVersionName(String versionName)
	{
		this.versionName = versionName;
	}

	public String getVersionName()
	{
		return this.versionName;
	}

	/**
	 * The count is stored as an int and widened to long on return, so a value passed to setOpens
	 * comes back unchanged.
	 */
	public long getOpens()
	{
		return this.opens;
	}

	public String toString()
	{
		return "AppsRecordParams [packageName=" + this.packageName + ", appName=" + this.appName + ", versionCode=" + this.versionCode + ", versionName=" + this.versionName + ", opens=" + this.opens + "]";
	}
}
