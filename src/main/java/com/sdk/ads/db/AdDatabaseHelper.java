/*
 * Manages the SQLite file adsdk1.db at schema version 3 through SQLiteOpenHelper, which calls
 * onCreate for a new file and onUpgrade when the stored version is lower. Both paths end in
 * createTables, which creates seven tables if they are absent. onUpgrade first drops all of them,
 * so every stored row is lost on an upgrade.
 */
package com.sdk.ads.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class AdDatabaseHelper extends SQLiteOpenHelper
{
	public AdDatabaseHelper(Context context)
	{
		// Raising this version number is what triggers onUpgrade on existing databases, and with
		// it the loss of all stored rows.
		super(context, "adsdk1.db", null, 3);
	}

	private static void createTables(SQLiteDatabase db)
	{
		// All statements share one try, so a failure skips the creates after it. The exception is
		// only printed, so callers see no error and later tables may be missing.
		try
		{
			db.execSQL("create table if not exists download_ad (_id integer primary key autoincrement, packagename text, apk_path text, ApkLink text, HistoryId integer, ApkSize integer, PolicyId long, AdminStatus integer);");
			db.execSQL("create table if not exists interstitial_ad (_id integer primary key autoincrement, AdType integer, Title text, Content text, ApkLink text, ImageLink text, HistoryId integer, ApkSize integer, ShowType integer, InstallType integer, PolicyId long, AdminStatus integer);");
			db.execSQL("create table if not exists push_apk (_id integer primary key autoincrement, packagename text, packageversion integer, packagelabel text, history_id Long, p_policy Long);");
			db.execSQL("create table if not exists apk_wall (_id integer primary key autoincrement, file_path text);");
			db.execSQL("create table if not exists apk_statics (_id integer primary key autoincrement, statics_type text, packagename text, history_id integer, p_policy Long);");
			db.execSQL("create table if not exists present_again (_id integer primary key autoincrement, insert_time long, packagename text, apk_path text, ApkLink text, HistoryId integer, ApkSize integer, PolicyId long, AdminStatus integer);");
			db.execSQL("create table if not exists apps_record (_id integer primary key autoincrement, packagename text, app_name text, version_name text, version_code integer, opens integer);");
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public void onCreate(SQLiteDatabase db)
	{
		createTables(db);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
		try
		{
			// Each drop uses "if exists", so a table absent from an older schema does not stop the
			// remaining drops.
			db.execSQL("drop table if exists  download_ad");
			db.execSQL("drop table if exists  interstitial_ad");
			db.execSQL("drop table if exists  push_apk");
			db.execSQL("drop table if exists  apk_wall");
			db.execSQL("drop table if exists  apk_statics");
			db.execSQL("drop table if exists  present_again");
			db.execSQL("drop table if exists  apps_record");
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		createTables(db);
	}
}
