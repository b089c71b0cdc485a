/*
 * Keeps sponsor records for one list in a local SQLite table and turns them back into
 * SponsorListData objects. insert builds one INSERT OR REPLACE statement for a whole list, keyed
 * on the unique sponsor_id, and a subquery lets each known sponsor keep its existing _id.
 * getSponsorData reads every row back, deleteData removes rows by sponsor id, and removeAllData
 * clears the table and its AUTOINCREMENT counter. Name and description are URL-encoded on the way
 * in and decoded on the way out, while the other text fields only have quotes doubled by
 * escapeSql. Writes report through DBQueryListener, and every query runs on the inherited
 * mWritableDatabase.
 */
package com.gardedex.founderforum.database.disruptive_demos;

import android.app.Application;
import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;
import android.util.Log;

import com.pelvarel.database.BaseTable;
import com.pelvarel.model.BaseModel;
import com.gardedex.founderforum.database.DBQueryListener;
import com.gardedex.founderforum.models.disruptive_demos_list.SponsorListData;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Relies on BaseTable for mWritableDatabase and closeCursor; the ContentValues and getAllData
 * hooks it overrides take no part in this class's own reads and writes.
 */
public class DisruptiveDemosListTable extends BaseTable {
    /**
     * Tag for every debug log line written by this class.
     */
    private String TAG = "DisruptiveDemosListTable";
    /* class constants ------------- */
    public static final String TABLE_NAME = "disruptiveDemosListTable";
    /**
     * Charset name given to both URLEncoder and URLDecoder, so stored name and description decode
     * with the charset they were encoded with.
     */
    private static final String UTF = "UTF-8";

    /**
     * Creates the table
     */
    public static final String CREATE_TABLE =
            "create table disruptiveDemosListTable(" +
                    "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "sponsor_id INTEGER UNIQUE ," +
                    "sponsor_name TEXT," +
                    "sponsor_type TEXT," +
                    "sponsor_desc TEXT," +
                    "sponsor_website TEXT," +
                    "sponsor_logo TEXT," +
                    "sponsor_fb TEXT," +
                    "sponsor_twitter TEXT," +
                    "sponsor_google_plus TEXT," +
                    "sponsor_order INTEGER," +
                    "hall_detail TEXT," +
                    "deleted INTEGER," +
                    "updated_at INTEGER" +
                    ");";

    /**
     * Drops table if exists
     */
    public static final String DROP_TABLE = "drop table if exists disruptiveDemosListTable";

    /**
     * Available DB Table's Fields
     */
    private static final String
            DB_KEY_SPONSOR_ID = "sponsor_id",
            DB_KEY_SPONSOR_NAME = "sponsor_name",
            DB_KEY_SPONSOR_TYPE = "sponsor_type",
            DB_KEY_SPONSOR_DESC = "sponsor_desc",
            DB_KEY_SPONSOR_WEBSITE = "sponsor_website",
            DB_KEY_SPONSOR_LOGO = "sponsor_logo",
            DB_KEY_SPONSOR_FB = "sponsor_fb",
            DB_KEY_SPONSOR_TWITTER = "sponsor_twitter",
            DB_KEY_SPONSOR_GOOGLE_PLUS = "sponsor_google_plus",
            DB_KEY_ORDER = "sponsor_order",
            DB_KEY_HALL_DETAIL = "hall_detail",
            DB_KEY_DELETED = "deleted",
            DB_KEY_UPDATED_AT = "updated_at";

    /**
     * pTableName is passed to BaseTable unchanged; the SQL built in this class always uses
     * TABLE_NAME, whatever this argument holds.
     */
    public DisruptiveDemosListTable(Application pApplication, String pTableName) {
        super(pApplication, pTableName);
    }

    @Override
    protected ContentValues getContentValues(BaseModel pModel, boolean pForUpdate) {
        // Returns null: rows are written by the hand-built SQL in insert rather than through
        // ContentValues.
        return null;
    }

    @Override
    protected ArrayList<BaseModel> getAllData(String pSelection, String[] pSelectionArgs) {
        ArrayList<BaseModel> mList = new ArrayList<>();
        // Always returns an empty list; rows are read through getSponsorData instead.
        return mList;
    }

    /**
     * Doubles single quotes so a value can sit inside a quoted SQL literal.
     */
    private static String escapeSql(Object value) {
        // A missing field is stored as an empty string, which the screens read as absent.
        return value == null ? "" : String.valueOf(value).replace("'", "''");
    }

    /**
     * Upserts the whole list in one SQL statement and reports true only if that statement ran
     * without an exception. For each sponsor the _id value is a subquery on its sponsor_id. A
     * sponsor already stored gets its old _id back, so REPLACE swaps the row in place. A new
     * sponsor gets NULL, and SQLite assigns the next AUTOINCREMENT id. A null listener is allowed,
     * but a null list is not, since isEmpty is called on it.
     */
    public void insert(List<SponsorListData> listSponsorData, DBQueryListener listener) {
        // An empty list builds no statement and reports false, the same result a failed write
        // gives.
        if (!listSponsorData.isEmpty()) {
            StringBuffer insertSql = new StringBuffer();

            // The column order here must match the order of values appended for each row below;
            // _id comes first because it takes the subquery result.
            insertSql.append("INSERT OR REPLACE INTO " + TABLE_NAME + " ('" +
                    "_id','" +
                    DB_KEY_SPONSOR_ID + "','" +
                    DB_KEY_SPONSOR_NAME + "','" +
                    DB_KEY_SPONSOR_TYPE + "','" +
                    DB_KEY_SPONSOR_DESC + "','" +
                    DB_KEY_SPONSOR_WEBSITE + "','" +
                    DB_KEY_SPONSOR_LOGO + "','" +
                    DB_KEY_SPONSOR_FB + "','" +
                    DB_KEY_SPONSOR_TWITTER + "','" +
                    DB_KEY_SPONSOR_GOOGLE_PLUS + "','" +
                    DB_KEY_ORDER + "','" +
                    DB_KEY_HALL_DETAIL + "','" +
                    DB_KEY_DELETED + "','" +
                    DB_KEY_UPDATED_AT +
                    "')  VALUES ");

            // The size is read once so the loop can tell which row is last and needs no trailing
            // comma.
            int listSponsorDataSize = listSponsorData.size();
            for (int i = 0; i < listSponsorDataSize; i++) {
                SponsorListData sponsorData = listSponsorData.get(i);

                // Example: sponsor id 7 gives (SELECT _id from disruptiveDemosListTable where
                // sponsor_id = '7'), which yields that row's _id, or NULL when no row has that id
                // yet.
                String selectQuery = "(SELECT _id from " + TABLE_NAME +
                        " where " + DB_KEY_SPONSOR_ID + " = '" + sponsorData.getSponsorId() + "')";

                String nameEncoded = "";
                String descEncoded = "";
                try {
                    // URL encoding leaves no single quote in the result, so name and description
                    // skip escapeSql: "Tom's Lab" is stored as "Tom%27s+Lab". A null value becomes
                    // "" before encoding.
                    nameEncoded = URLEncoder.encode(Objects.toString(sponsorData.getName(), ""), UTF);
                    descEncoded = URLEncoder.encode(Objects.toString(sponsorData.getDescription(), ""), UTF);
                } catch (UnsupportedEncodingException e) {
                    // Every Java platform must support UTF-8, so this branch is not expected to
                    // run; if it did, the row would still be written with empty name and
                    // description.
                    Log.d(TAG, "Error while encoding", e);
                }

                // Every row but the last ends with "), " and the last ends with ") ". With three
                // sponsors, rows 0 and 1 get the comma and row 2 does not, so no comma is left
                // dangling before the statement ends.
                if ((listSponsorDataSize - 1) == i) {
                    // Sponsor id, order, deleted and updated_at are placed directly inside quotes,
                    // and SQLite stores them as numbers through the INTEGER column affinity; the
                    // free-text fields go through escapeSql so an embedded quote cannot end the
                    // literal early.
                    insertSql.append("(" + selectQuery + ", " +
                            "'" + sponsorData.getSponsorId() + "'," +
                            " '" + nameEncoded + "'," +
                            " '" + escapeSql(sponsorData.getType()) + "'," +
                            " '" + descEncoded + "'," +
                            " '" + escapeSql(sponsorData.getWebsite()) + "'," +
                            " '" + escapeSql(sponsorData.getLogo()) + "'," +
                            " '" + escapeSql(sponsorData.getFacebookUrl()) + "'," +
                            " '" + escapeSql(sponsorData.getTwitterUrl()) + "'," +
                            " '" + escapeSql(sponsorData.getGooglePlusUrl()) + "'," +
                            " '" + sponsorData.getOrder() + "'," +
                            " '" + escapeSql(sponsorData.getHallDetail()) + "'," +
                            " '" + sponsorData.getDeleted() + "'," +
                            " '" + sponsorData.getUpdatedAt() + "') ");
                } else {
                    // Same values as the last-row branch apart from the separator; a column added
                    // here must also be added there and to the column list.
                    insertSql.append("(" + selectQuery + ", " +
                            "'" + sponsorData.getSponsorId() + "'," +
                            " '" + nameEncoded + "'," +
                            " '" + escapeSql(sponsorData.getType()) + "'," +
                            " '" + descEncoded + "'," +
                            " '" + escapeSql(sponsorData.getWebsite()) + "'," +
                            " '" + escapeSql(sponsorData.getLogo()) + "'," +
                            " '" + escapeSql(sponsorData.getFacebookUrl()) + "'," +
                            " '" + escapeSql(sponsorData.getTwitterUrl()) + "'," +
                            " '" + escapeSql(sponsorData.getGooglePlusUrl()) + "'," +
                            " '" + sponsorData.getOrder() + "'," +
                            " '" + escapeSql(sponsorData.getHallDetail()) + "'," +
                            " '" + sponsorData.getDeleted() + "'," +
                            " '" + sponsorData.getUpdatedAt() + "'), ");
                }


            }
            Log.d(TAG, "final rising star insert Query-->" + insertSql.toString());
            try {
                // The whole batch is one statement, so one bad value aborts every row in it, not
                // only its own.
                mWritableDatabase.execSQL(insertSql.toString());
                if (listener != null) {
                    listener.onResult(true);
                }
            } catch (Exception se) {
                // Any exception, not only SQL errors, is printed and reported as false.
                se.printStackTrace();
                if (listener != null) {
                    listener.onResult(false);
                }
            }
        } else if (listener != null) {
            listener.onResult(false);
        }
    }

    /**
     * Reads every row of the table into a new list, in whatever order SQLite returns them, because
     * the query has no ORDER BY. If anything throws partway, the rows read so far are still
     * returned. An empty result can therefore mean an empty table or a failure on the first row.
     */
    public ArrayList<SponsorListData> getSponsorData() {

        ArrayList<SponsorListData> mListUpdatedData = new ArrayList<SponsorListData>();
        Cursor mCursor = null;
        try {
            String query = "Select * from " + DisruptiveDemosListTable.TABLE_NAME;
            mCursor = mWritableDatabase.rawQuery(query, null);

            // moveToFirst returns false on an empty table, so the list stays empty.
            if (mCursor.moveToFirst()) {
                do {
                    SponsorListData sponsorListData = new SponsorListData();
                    // _id becomes the model's primary key, which is separate from the sponsor id
                    // that insert and deleteData key on.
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


                    String nameDecoded = "";
                    String descDecoded = "";
                    try {
                        // Reverses insert's encoding, turning "+" back into spaces and %27 back
                        // into quotes. insert always stores a string in these columns, "" for a
                        // null value, and "" decodes to "".
                        nameDecoded = URLDecoder.decode(mCursor.getString(mCursor.getColumnIndex(DB_KEY_SPONSOR_NAME)), UTF);
                        sponsorListData.setName(nameDecoded);

                        descDecoded = URLDecoder.decode(mCursor.getString(mCursor.getColumnIndex(DB_KEY_SPONSOR_DESC)), UTF);
                        sponsorListData.setDescription(descDecoded);
                    } catch (UnsupportedEncodingException e) {
                        Log.d(TAG, "Error while decoding", e);
                    }

                    mListUpdatedData.add(sponsorListData);
                } while (mCursor.moveToNext());
            }

        } catch (Exception e) {
            // Logs the failure and falls through, so the caller gets the partial list rather than
            // an exception.
            e.printStackTrace();
        } finally {
            // Runs on every path, including when rawQuery threw and mCursor is still null.
            closeCursor(mCursor);
        }

        return mListUpdatedData;
    }

    /**
     * Deletes the rows whose sponsor_id is in the list. The ids [3, 8] give "DELETE FROM
     * disruptiveDemosListTable WHERE sponsor_id IN (3, 8);". An empty list does nothing and never
     * calls the listener. Unlike insert, this method calls the listener with no null check, so
     * callers passing ids must supply one.
     */
    public void deleteData(ArrayList<Integer> arrayListDeleteIds, DBQueryListener listener) {
        if (!arrayListDeleteIds.isEmpty()) {
            if (arrayListDeleteIds.size() > 0) {
                // TextUtils.join uses each Integer's toString, so the ids go into the SQL as plain
                // numbers joined by ", ".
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

    /**
     * Empties the table, then removes its entry from SQLITE_SEQUENCE so the AUTOINCREMENT counter
     * restarts and the next insert gets _id 1. It takes no listener. A failure is only printed,
     * and if the first DELETE throws, the counter entry is left in place.
     */
    public void removeAllData() {
        String query = "DELETE FROM " + TABLE_NAME;
        String query1 = "DELETE FROM SQLITE_SEQUENCE WHERE name= '" + TABLE_NAME + "' ";
        Log.d(TAG, "final rising star removeAllData Query-->" + query + "---" + query1);
        try {
            mWritableDatabase.execSQL(query);
            mWritableDatabase.execSQL(query1);
        } catch (Exception se) {
            se.printStackTrace();
        }
    }

}
