package com.pelvarel.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Opens the app database. The tables are whatever the application put in the two query lists
 * before the first table was used.
 */
public class DBHelper extends SQLiteOpenHelper {

	public static List<String> DB_SQL_CREATE_TABLE_QUERIES = new ArrayList<String>();
	public static List<String> DB_SQL_DROP_TABLE_QUERIES = new ArrayList<String>();

	private static final int DB_VERSION = 1;
	private static DBHelper sInstance;
	private final Context mContext;

	private DBHelper(Context pContext) {
		super(pContext, pContext.getPackageName() + ".db", null, DB_VERSION);
		mContext = pContext;
	}

	/**
	 * One helper per application, so every table shares one connection.
	 */
	public static synchronized DBHelper getInstance(Context pContext) {
		Context appContext = pContext.getApplicationContext();
		if (sInstance == null || sInstance.mContext != appContext) {
			sInstance = new DBHelper(appContext);
		}
		return sInstance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		for (String query : DB_SQL_CREATE_TABLE_QUERIES) {
			db.execSQL(query);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Cached data only: drop everything and build it again.
		for (String query : DB_SQL_DROP_TABLE_QUERIES) {
			db.execSQL(query);
		}
		onCreate(db);
	}
}
