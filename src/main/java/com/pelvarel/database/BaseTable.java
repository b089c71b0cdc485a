package com.pelvarel.database;

import android.app.Application;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.pelvarel.model.BaseModel;

import java.util.ArrayList;

/**
 * Base of a table: holds the open app database. The table name is kept by each subclass in its
 * own SQL.
 */
public abstract class BaseTable {

	protected SQLiteDatabase mWritableDatabase;

	public BaseTable(Application pApplication, String pTableName) {
		mWritableDatabase = DBHelper.getInstance(pApplication).getWritableDatabase();
	}

	protected void closeCursor(Cursor pCursor) {
		if (pCursor != null && !pCursor.isClosed()) {
			pCursor.close();
		}
	}

	protected abstract ContentValues getContentValues(BaseModel pModel, boolean onlyUpdates);

	protected abstract ArrayList<BaseModel> getAllData(String pSelection, String[] pSelectionArgs);
}
