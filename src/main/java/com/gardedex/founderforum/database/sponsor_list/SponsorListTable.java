/*
 * Stores sponsor records in a local SQLite table and reads them back as SponsorListData objects.
 * insert builds one multi-row INSERT OR REPLACE statement. It URL-encodes the name and description
 * and doubles quotes in the other text fields. getSponsorData reads every row and URL-decodes
 * those two columns again, so the two methods must keep the same encoding. deleteData removes rows
 * by sponsor_id, and removeAllData empties the table and resets its AUTOINCREMENT counter. All
 * statements run on mWritableDatabase, inherited from BaseTable, and insert and deleteData report
 * their outcome through a DBQueryListener.
 */
package com.gardedex.founderforum.database.sponsor_list;

import android.app.Application;
import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;
import android.util.Log;

import com.pelvarel.database.BaseTable;
import com.pelvarel.model.BaseModel;
import com.gardedex.founderforum.database.DBQueryListener;
import com.gardedex.founderforum.models.sponsor_list.SponsorListData;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class SponsorListTable extends BaseTable {

	private String TAG = "SponsorListTable";

	/**
	 * Charset name used by URLEncoder in insert and by URLDecoder in getSponsorData; changing it
	 * on one side only would garble stored names and descriptions.
	 */
	private static final String UTF = "UTF-8";

	public static final String TABLE_NAME = "sponsorListTable";

	private static final String DB_KEY_SPONSOR_ID = "sponsor_id";
	private static final String DB_KEY_SPONSOR_NAME = "sponsor_name";
	private static final String DB_KEY_SPONSOR_TYPE = "sponsor_type";
	private static final String DB_KEY_SPONSOR_DESC = "sponsor_desc";
	private static final String DB_KEY_SPONSOR_WEBSITE = "sponsor_website";
	private static final String DB_KEY_SPONSOR_LOGO = "sponsor_logo";
	private static final String DB_KEY_SPONSOR_FB = "sponsor_fb";
	private static final String DB_KEY_SPONSOR_TWITTER = "sponsor_twitter";
	private static final String DB_KEY_SPONSOR_GOOGLE_PLUS = "sponsor_google_plus";
	private static final String DB_KEY_ORDER = "sponsor_order";
	private static final String DB_KEY_HALL_DETAIL = "hall_detail";
	private static final String DB_KEY_DELETED = "deleted";
	private static final String DB_KEY_UPDATED_AT = "updated_at";

	/**
	 * _id is the autoincrementing row key and sponsor_id is UNIQUE, so a second row with the same
	 * sponsor_id makes INSERT OR REPLACE remove the old row instead of adding a duplicate. The
	 * column names here must match those listed in insert and read in getSponsorData.
	 */
	public static final String CREATE_TABLE = "create table "
			+ TABLE_NAME
			+ "("
			+ "_id"
			+ " INTEGER PRIMARY KEY AUTOINCREMENT, "
			+ DB_KEY_SPONSOR_ID
			+ " INTEGER UNIQUE ,"
			+ DB_KEY_SPONSOR_NAME + " TEXT," + DB_KEY_SPONSOR_TYPE
			+ " TEXT," + DB_KEY_SPONSOR_DESC + " TEXT,"
			+ DB_KEY_SPONSOR_WEBSITE + " TEXT," + DB_KEY_SPONSOR_LOGO
			+ " TEXT," + DB_KEY_SPONSOR_FB + " TEXT," + DB_KEY_SPONSOR_TWITTER
			+ " TEXT," + DB_KEY_SPONSOR_GOOGLE_PLUS + " TEXT," + DB_KEY_ORDER
			+ " INTEGER," + DB_KEY_HALL_DETAIL + " TEXT," + DB_KEY_DELETED
			+ " INTEGER," + DB_KEY_UPDATED_AT + " INTEGER);";

	/**
	 * "if exists" lets this run even when the table was never created.
	 */
	public static final String DROP_TABLE = "drop table if exists "
			+ TABLE_NAME;

	public SponsorListTable(Application pApplication, String pTableName) {
		super(pApplication, pTableName);
	}

	@Override
	protected ContentValues getContentValues(BaseModel pModel,
			boolean onlyUpdates) {
		return null;
	}

	@Override
	protected ArrayList<BaseModel> getAllData(String pSelection,
			String[] pSelectionArgs) {

		ArrayList<BaseModel> mList = new ArrayList<>();
		return mList;
	}

	/**
	 * Doubles single quotes so the value can be placed inside a quoted SQL literal.
	 */
	private static String escapeQuotes(Object value) {
		// For example, O'Brien becomes O''Brien. A null value is stored as an empty string.
		return value == null ? "" : String.valueOf(value).replace("'", "''");
	}

	/**
	 * Writes all given sponsors in one statement. It calls listener.onResult(true) if the
	 * statement ran and false if it threw or the list was empty; a null listener is skipped.
	 */
	public void insert(List<SponsorListData> listSponsorData,
			DBQueryListener listener) {

		if (!listSponsorData.isEmpty()) {

			StringBuffer insertSql = new StringBuffer();
			// _id is named explicitly so each row's first value can be the subselect that keeps an
			// existing sponsor's _id.
			insertSql.append("INSERT OR REPLACE INTO " + TABLE_NAME + " ('"
					+ "_id" + "','" + DB_KEY_SPONSOR_ID + "','"
					+ DB_KEY_SPONSOR_NAME + "','" + DB_KEY_SPONSOR_TYPE + "','"
					+ DB_KEY_SPONSOR_DESC + "','" + DB_KEY_SPONSOR_WEBSITE
					+ "','" + DB_KEY_SPONSOR_LOGO + "','" + DB_KEY_SPONSOR_FB
					+ "','" + DB_KEY_SPONSOR_TWITTER + "','"
					+ DB_KEY_SPONSOR_GOOGLE_PLUS + "','" + DB_KEY_ORDER + "','"
					+ DB_KEY_HALL_DETAIL + "','" + DB_KEY_DELETED + "','"
					+ DB_KEY_UPDATED_AT + "')  VALUES ");

			int listSponsorDataSize = listSponsorData.size();
			for (int i = 0; i < listSponsorDataSize; i++) {

				SponsorListData sponsorData = listSponsorData.get(i);
				// Subselect returning the _id already held by this sponsor_id, so a replaced
				// sponsor keeps its _id; for a new sponsor it yields NULL and AUTOINCREMENT
				// assigns the next _id.
				String query = "(SELECT " + "_id" + " from "
						+ TABLE_NAME + " where " + DB_KEY_SPONSOR_ID + " = '"
						+ sponsorData.getSponsorId() + "')";

				// If encoding throws, these stay empty and the row is still written with an empty
				// name or description.
				String encodedName = "";
				String encodedDesc = "";
				try {

					// URL-encoding turns quotes and spaces into %27 and +, so Tom's Co becomes
					// Tom%27s+Co and these two values need no quote doubling. Objects.toString
					// maps null to an empty string first.
					encodedName = URLEncoder.encode(Objects.toString(sponsorData.getName(), ""), UTF);
					encodedDesc = URLEncoder.encode(
							Objects.toString(sponsorData.getDescription(), ""), UTF);

				} catch (UnsupportedEncodingException e) {
					Log.d(TAG, "Error while encoding", e);
				}
				// Only the last row omits the trailing comma: for three sponsors the text ends
				// (...), (...), (...) with no separator after the third.
				if (listSponsorDataSize - 1 == i) {

					insertSql.append("(" + query + ", '"
							+ sponsorData.getSponsorId() + "', '" + encodedName
							+ "', '" + escapeQuotes(sponsorData.getType()) + "', '"
							+ encodedDesc + "', '"
							+ escapeQuotes(sponsorData.getWebsite()) + "', '"
							+ escapeQuotes(sponsorData.getLogo()) + "', '"
							+ escapeQuotes(sponsorData.getFacebookUrl()) + "', '"
							+ escapeQuotes(sponsorData.getTwitterUrl()) + "', '"
							+ escapeQuotes(sponsorData.getGooglePlusUrl()) + "', '"
							+ sponsorData.getOrder() + "', '"
							+ escapeQuotes(sponsorData.getHallDetail()) + "', '"
							+ sponsorData.getDeleted() + "', '"
							+ sponsorData.getUpdatedAt() + "') ");
				} else {

					insertSql.append("(" + query + ", '"
							+ sponsorData.getSponsorId() + "', '" + encodedName
							+ "', '" + escapeQuotes(sponsorData.getType()) + "', '"
							+ encodedDesc + "', '"
							+ escapeQuotes(sponsorData.getWebsite()) + "', '"
							+ escapeQuotes(sponsorData.getLogo()) + "', '"
							+ escapeQuotes(sponsorData.getFacebookUrl()) + "', '"
							+ escapeQuotes(sponsorData.getTwitterUrl()) + "', '"
							+ escapeQuotes(sponsorData.getGooglePlusUrl()) + "', '"
							+ sponsorData.getOrder() + "', '"
							+ escapeQuotes(sponsorData.getHallDetail()) + "', '"
							+ sponsorData.getDeleted() + "', '"
							+ sponsorData.getUpdatedAt() + "'), ");
				}

			}
			Log.d(TAG, "final sponsor insert Query-->" + insertSql.toString());
			try {

				// All rows go in one SQL statement, so SQLite applies them together; if it fails,
				// none of them is stored.
				mWritableDatabase.execSQL(insertSql.toString());
				if (listener != null) {
					listener.onResult(true);
				}
			} catch (Exception se) {
				se.printStackTrace();
				if (listener != null) {
					listener.onResult(false);
				}
			}
		} else {
			if (listener != null) {
				listener.onResult(false);
			}
		}

	}

	/**
	 * Returns every row as a SponsorListData, with name and description decoded; an empty table
	 * gives an empty list.
	 */
	public ArrayList<SponsorListData> getSponsorData() {

		ArrayList<SponsorListData> mListUpdatedData = new ArrayList<>();
		Cursor mCursor = null;
		try {
			// There is no WHERE or ORDER BY, so rows with deleted set are included and the order
			// is whatever SQLite returns, not sponsor_order.
			String query = "Select *" + " from " + TABLE_NAME;

			mCursor = mWritableDatabase.rawQuery(query, null);

			if (mCursor.moveToFirst()) {
				do {
					SponsorListData sponsorListData = new SponsorListData();
					int id = mCursor
							.getInt(mCursor.getColumnIndex("_id"));
					Log.d(TAG, "getSponsorData-->" + id);
					sponsorListData.setPrimaryKey(id);
					sponsorListData.setSponsorId(mCursor.getInt(mCursor.getColumnIndex(DB_KEY_SPONSOR_ID)));
					sponsorListData.setType(mCursor.getString(mCursor.getColumnIndex(DB_KEY_SPONSOR_TYPE)));
					sponsorListData.setWebsite(mCursor.getString(mCursor.getColumnIndex(DB_KEY_SPONSOR_WEBSITE)));
					sponsorListData.setLogo(mCursor.getString(mCursor.getColumnIndex(DB_KEY_SPONSOR_LOGO)));
					sponsorListData.setFacebookUrl(mCursor.getString(mCursor.getColumnIndex(DB_KEY_SPONSOR_FB)));
					sponsorListData.setTwitterUrl(mCursor.getString(mCursor.getColumnIndex(DB_KEY_SPONSOR_TWITTER)));
					sponsorListData.setGooglePlusUrl(mCursor.getString(mCursor.getColumnIndex(DB_KEY_SPONSOR_GOOGLE_PLUS)));
					sponsorListData.setOrder(mCursor.getInt(mCursor.getColumnIndex(DB_KEY_ORDER)));
					sponsorListData.setHallDetail(mCursor.getString(mCursor.getColumnIndex(DB_KEY_HALL_DETAIL)));
					sponsorListData.setDeleted(mCursor.getInt(mCursor.getColumnIndex(DB_KEY_DELETED)));
					sponsorListData.setUpdatedAt(mCursor.getInt(mCursor.getColumnIndex(DB_KEY_UPDATED_AT)));

					// Reverses the URL-encoding done in insert, turning Tom%27s+Co back into Tom's
					// Co.
					try {
						sponsorListData
								.setName(URLDecoder
										.decode(mCursor
												.getString(mCursor
														.getColumnIndex(DB_KEY_SPONSOR_NAME)),
												UTF));
						sponsorListData
								.setDescription(URLDecoder
										.decode(mCursor
												.getString(mCursor
														.getColumnIndex(DB_KEY_SPONSOR_DESC)),
												UTF));

					} catch (UnsupportedEncodingException e) {
						Log.d(TAG, "Error while decoding", e);
					}

					mListUpdatedData.add(sponsorListData);

				} while (mCursor.moveToNext());

			}
		} catch (Exception e) {
			// Any exception stops the loop, and the sponsors read up to that point are still
			// returned.
			e.printStackTrace();
		} finally {
			// Runs whether reading succeeded or threw, so the cursor is handed to closeCursor in
			// both cases.
			closeCursor(mCursor);
		}
		return mListUpdatedData;
	}

	/**
	 * Deletes the rows whose sponsor_id is in the given list and reports the outcome through
	 * listener.onResult; an empty list runs no SQL and calls no listener.
	 */
	public void deleteData(
			ArrayList<Integer> arrayListDeleteIds,
			DBQueryListener listener) {
		if (!arrayListDeleteIds.isEmpty()) {

			if (arrayListDeleteIds.size() > 0) {

				// For ids [3, 7] this gives "3, 7" and the statement DELETE FROM sponsorListTable
				// WHERE sponsor_id IN (3, 7);
				String deleteIds = TextUtils.join(", ", arrayListDeleteIds);
				String strDeleteQuery = String
						.format("DELETE FROM "
								+ TABLE_NAME
								+ " WHERE "
								+ DB_KEY_SPONSOR_ID + " IN " + "(%s);", deleteIds);

				Log.d(TAG, "final sponsor Delete Query-->"
						+ strDeleteQuery);

				try {
					mWritableDatabase.execSQL(strDeleteQuery);
					listener.onResult(true);
				} catch (Exception se) {
					se.printStackTrace();
					listener.onResult(false);
				}

			} else {
				listener.onResult(false);
			}
		}
	}

	/**
	 * Deletes all sponsor rows and then clears this table's SQLITE_SEQUENCE entry, so the next
	 * insert starts _id again at 1. Failures are only printed, and no listener is told.
	 */
	public void removeAllData() {
		String strDeleteQuery = "DELETE FROM " + TABLE_NAME;
		String strDeleteAutoIncrementQuery = "DELETE FROM SQLITE_SEQUENCE WHERE name= '"
				+ TABLE_NAME + "' ";

		Log.d(TAG, "final sponsor removeAllData Query-->" + strDeleteQuery
				+ "---" + strDeleteAutoIncrementQuery);
		try {
			// Rows are deleted first; if that throws, the sequence reset is skipped and the
			// counter keeps its value.
			mWritableDatabase.execSQL(strDeleteQuery);
			mWritableDatabase.execSQL(strDeleteAutoIncrementQuery);
		} catch (Exception se) {
			se.printStackTrace();
		}
	}
}
