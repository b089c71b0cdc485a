/*
 * Caches the rising-star sponsor list in an SQLite table whose rows have an auto-increment _id and
 * a unique sponsor_id. insert turns a whole list into one hand-built INSERT OR REPLACE statement:
 * it URL-encodes the name and description and doubles single quotes in the other text fields.
 * getSponsorData reads every row back and URL-decodes those two columns, so callers see the
 * original text. deleteData removes rows by sponsor_id, and removeAllData empties the table and
 * resets its _id counter. insert and deleteData send true or false to a DBQueryListener, while
 * failures in reading or clearing are only printed.
 */
package com.gardedex.founderforum.database.rising_star;

import android.app.Application;
import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;
import android.util.Log;

import com.pelvarel.database.BaseTable;
import com.pelvarel.model.BaseModel;
import com.gardedex.founderforum.database.DBQueryListener;
import com.gardedex.founderforum.models.rising_star_list.SponsorListData;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class RisingStarListTable extends BaseTable {

    public static final String TABLE_NAME = "risingStarListTable";
    /**
     * sponsor_id is UNIQUE, which lets insert's OR REPLACE overwrite a sponsor that is already
     * stored instead of adding a second row for it.
     */
    public static final String CREATE_TABLE = "create table " + TABLE_NAME + "(_id INTEGER PRIMARY KEY AUTOINCREMENT, sponsor_id INTEGER UNIQUE ,sponsor_name TEXT,sponsor_type TEXT," +
            "sponsor_desc TEXT,sponsor_website TEXT,sponsor_logo TEXT,sponsor_fb TEXT,sponsor_twitter TEXT,sponsor_google_plus TEXT,sponsor_order INTEGER," +
            "hall_detail TEXT,deleted INTEGER,updated_at INTEGER);";
    public static final String DROP_TABLE = "drop table if exists " + TABLE_NAME;
    /**
     * insert and getSponsorData must use the same charset name, or stored names and descriptions
     * will not decode back to their original text.
     */
    private static final String UTF = "UTF-8";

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

    private String TAG = "RisingStarListTable";

    public RisingStarListTable(Application pApplication, String pTableName) {
        super(pApplication, pTableName);
    }

    /**
     * Returns no values; rows of this table are written only by insert's hand-built statement.
     */
    @Override
    protected ContentValues getContentValues(BaseModel pModel, boolean onlyUpdates) {
        return null;
    }

    /**
     * Always returns a new empty list; rows are read through getSponsorData instead.
     */
    @Override
    protected ArrayList<BaseModel> getAllData(String pSelection, String[] pSelectionArgs) {
        ArrayList<BaseModel> mList = new ArrayList<>();
        return mList;
    }

    /**
     * MAnually building the insert query with select query statement.
     *
     * @param listSponsorData
     * @param listener
     */
    public void insert(List<SponsorListData> listSponsorData, DBQueryListener listener) {
        // An empty list runs no SQL and reports false to the listener, the same result as a failed
        // write.
        if (!listSponsorData.isEmpty()) {
            StringBuffer insertSql = new StringBuffer();
            // The column order here must match the VALUES tuples built below position by position,
            // so adding a column means changing CREATE_TABLE, this list and both tuple branches
            // together.
            insertSql.append("INSERT OR REPLACE INTO " + TABLE_NAME + " ('_id','" + DB_KEY_SPONSOR_ID + "','" + DB_KEY_SPONSOR_NAME + "','" + DB_KEY_SPONSOR_TYPE + "','" + DB_KEY_SPONSOR_DESC + "'" +
                    ",'"+DB_KEY_SPONSOR_WEBSITE+"','" + DB_KEY_SPONSOR_LOGO + "','" + DB_KEY_SPONSOR_FB + "','" + DB_KEY_SPONSOR_TWITTER + "','" + DB_KEY_SPONSOR_GOOGLE_PLUS + "','" + DB_KEY_ORDER + "'" +
                    ",'" + DB_KEY_HALL_DETAIL + "','" + DB_KEY_DELETED + "','" + DB_KEY_UPDATED_AT + "')  VALUES ");
            int listSponsorDataSize = listSponsorData.size();
            for (int i = 0; i < listSponsorDataSize; i++) {
                SponsorListData sponsorData = listSponsorData.get(i);
                // This subquery yields the existing _id for this sponsor_id, or NULL when the
                // sponsor is new. With INSERT OR REPLACE, a known sponsor keeps its _id: if
                // sponsor 42 is stored under _id 7, its row is replaced under _id 7, while a new
                // sponsor gets NULL and SQLite assigns the next _id.
                String selectQuery = "(SELECT _id from " + TABLE_NAME + " where " + DB_KEY_SPONSOR_ID + " = '" + sponsorData.getSponsorId() + "')";
                // Both values stay empty if encoding throws, so the row is still written, with a
                // blank name or description.
                String nameEncoded="",descEncoded="";
                try {
                    // A null value becomes an empty string first. URLEncoder turns every character
                    // other than letters, digits and . - * _ into %XX and a space into +, so the
                    // result holds no single quote and needs no escaping: "Jo's Cafe" is stored as
                    // Jo%27s+Cafe.
                    nameEncoded=URLEncoder.encode(Objects.toString(sponsorData.getName(), ""),UTF);
                    descEncoded=URLEncoder.encode(Objects.toString(sponsorData.getDescription(), ""),UTF);

                } catch (UnsupportedEncodingException e) {
                    Log.d(TAG,"Error while encoding",e);
                }
                // Only the last tuple ends without a comma, which keeps the VALUES list valid;
                // three sponsors give "(...), (...), (...) ".
                if (listSponsorDataSize - 1 == i) {
                    // Numeric fields are written as quoted text, and the INTEGER columns turn them
                    // back into numbers when they are stored.
                    insertSql.append("(" + selectQuery +
                            ", '" + sponsorData.getSponsorId() +
                            "', '" + nameEncoded +
                            "', '" + escapeQuotes(sponsorData.getType()) +
                            "', '" + descEncoded +
                            "', '" + escapeQuotes(sponsorData.getWebsite()) +
                            "', '" + escapeQuotes(sponsorData.getLogo()) +
                            "', '" + escapeQuotes(sponsorData.getFacebookUrl()) +
                            "', '" + escapeQuotes(sponsorData.getTwitterUrl()) +
                            "', '" + escapeQuotes(sponsorData.getGooglePlusUrl()) +
                            "', '" + sponsorData.getOrder() +
                            "', '" + escapeQuotes(sponsorData.getHallDetail()) +
                            "', '" + sponsorData.getDeleted() +
                            "', '" + sponsorData.getUpdatedAt() + "') ");
                } else {
                    insertSql.append("(" + selectQuery +
                            ", '" + sponsorData.getSponsorId() +
                            "', '" + nameEncoded +
                            "', '" + escapeQuotes(sponsorData.getType()) +
                            "', '" + descEncoded +
                            "', '" + escapeQuotes(sponsorData.getWebsite()) +
                            "', '" + escapeQuotes(sponsorData.getLogo()) +
                            "', '" + escapeQuotes(sponsorData.getFacebookUrl()) +
                            "', '" + escapeQuotes(sponsorData.getTwitterUrl()) +
                            "', '" + escapeQuotes(sponsorData.getGooglePlusUrl()) +
                            "', '" + sponsorData.getOrder() +
                            "', '" + escapeQuotes(sponsorData.getHallDetail()) +
                            "', '" + sponsorData.getDeleted() +
                            "', '" + sponsorData.getUpdatedAt() + "'), ");
                }
            }
            Log.d(TAG, "final rising star insert Query-->" + insertSql.toString());
            try {
                // The whole list is a single statement, so SQLite stores either every row or, on
                // error, none of them.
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
            if (listener != null)
                listener.onResult(false);
        }
    }

    /**
     * Returns every row in the table, including rows whose deleted column is set, in no specified
     * order. If an error occurs, it returns the rows collected up to that point.
     */
    public ArrayList<SponsorListData> getSponsorData() {
        ArrayList<SponsorListData> mListUpdatedData = new ArrayList<>();
        Cursor mCursor = null;
        try {
            String query = "Select * from " + TABLE_NAME;
            mCursor = mWritableDatabase.rawQuery(query, null);

            // moveToFirst is false for an empty table, so the loop is skipped and an empty list is
            // returned.
            if (mCursor.moveToFirst()) {
                do {
                    SponsorListData sponsorListData = new SponsorListData();
                    int id = mCursor.getInt(mCursor.getColumnIndex("_id"));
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
                    // insert stored the name and description URL-encoded, and decoding reverses
                    // that, so Jo%27s+Cafe reads back as Jo's Cafe. If decoding fails, the row is
                    // still added with those two fields unset.
                    try {
                        sponsorListData.setName(URLDecoder.decode(mCursor.getString(mCursor.getColumnIndex(DB_KEY_SPONSOR_NAME)), UTF));
                        sponsorListData.setDescription(URLDecoder.decode(mCursor.getString(mCursor.getColumnIndex(DB_KEY_SPONSOR_DESC)), UTF));
                    } catch (UnsupportedEncodingException e) {
                        Log.d(TAG,"Error while decoding",e);
                    }
                    mListUpdatedData.add(sponsorListData);
                } while (mCursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // This runs on success and on error, so the cursor is released either way.
            closeCursor(mCursor);
        }
        return mListUpdatedData;
    }

    /**
     * Deleting rising stars with deleted ids.
     *
     * @param arrayListDeleteIds
     */
    public void deleteData(ArrayList<Integer> arrayListDeleteIds, DBQueryListener listener) {
        // An empty list runs no SQL and never calls the listener, unlike insert, which reports
        // false.
        if (!arrayListDeleteIds.isEmpty()) {
            if (arrayListDeleteIds.size() > 0) {
                // The ids are joined into the IN list: [3, 8, 15] becomes "3, 8, 15", giving
                // DELETE ... WHERE sponsor_id IN (3, 8, 15). Ids that are not in the table are
                // simply matched by no row.
                String deleteIds = TextUtils.join(", ", arrayListDeleteIds);
                String query = String.format("DELETE FROM " + TABLE_NAME + " WHERE " + DB_KEY_SPONSOR_ID + " IN (%s);", deleteIds);
                Log.d(TAG, "final rising star Delete Query-->" + query);
                try {
                    mWritableDatabase.execSQL(query);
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

    public void removeAllData() {
        String query1 = "DELETE FROM " + TABLE_NAME;
        // Removing this table's entry from SQLITE_SEQUENCE resets AUTOINCREMENT, so the first
        // insert after a clear gets _id 1 again.
        String query2 = "DELETE FROM SQLITE_SEQUENCE WHERE name= '" + TABLE_NAME + "' ";
        Log.d(TAG, "final rising star removeAllData Query-->" + query1 + "---" + query2);
        // The two deletes run one after the other, so if the second fails the rows are already
        // gone. Errors are only printed and nothing is returned to the caller.
        try {
            mWritableDatabase.execSQL(query1);
            mWritableDatabase.execSQL(query2);
        } catch (Exception se) {
            se.printStackTrace();
        }
    }

    /**
     * Doubles single quotes so the value can be placed inside a quoted SQL literal.
     */
    private static String escapeQuotes(Object value) {
        // A null value is stored as an empty string. For example, Hall 'A' becomes Hall ''A''.
        return value == null ? "" : String.valueOf(value).replace("'", "''");
    }

}
