/*
 * Caches the speaker list in an SQLite table whose rows have an auto-increment _id and a unique
 * speaker_id. insert writes a whole list as one INSERT OR REPLACE statement: name, designation and
 * description are URL-encoded, and the other text fields have their single quotes doubled.
 * getSpeakersData reads all rows back and decodes those three columns. deleteData removes rows by
 * speaker_id, and removeAllData clears the table and resets its _id counter. insert and deleteData
 * report true or false through a DBQueryListener; read and clear failures are only printed.
 */
package com.gardedex.founderforum.database.speaker_list;

import android.app.Application;
import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;
import android.util.Log;

import com.pelvarel.database.BaseTable;
import com.pelvarel.model.BaseModel;
import com.gardedex.founderforum.database.DBQueryListener;
import com.gardedex.founderforum.models.speaker_list.SpeakerListData;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class SpeakerListTable extends BaseTable {

    public static final String TABLE_NAME = "speakerListTable";
    /**
     * speaker_id is UNIQUE, so OR REPLACE in insert overwrites an already stored speaker instead
     * of adding a duplicate row.
     */
    public static final String CREATE_TABLE = "create table " + TABLE_NAME + "(_id INTEGER PRIMARY KEY AUTOINCREMENT, speaker_id INTEGER UNIQUE ,name TEXT,designation TEXT," +
            "website TEXT,desc TEXT,image TEXT,fb TEXT,linkedin TEXT,twitter TEXT,google_plus TEXT,deleted INTEGER,updated_at INTEGER);";
    public static final String DROP_TABLE = "drop table if exists " + TABLE_NAME;
    /**
     * Encoding in insert and decoding in getSpeakersData must share this charset for the three
     * encoded columns to round-trip.
     */
    private static final String UTF = "UTF-8";

    private static final String DB_KEY_ID = "speaker_id";
    private static final String DB_KEY_NAME = "name";
    private static final String DB_KEY_DESIGNATION = "designation";
    private static final String DB_KEY_WEBSITE = "website";
    private static final String DB_KEY_IMAGE = "image";
    private static final String DB_KEY_DESC = "desc";
    private static final String DB_KEY_FB = "fb";
    private static final String DB_KEY_LINKEDIN = "linkedin";
    private static final String DB_KEY_TWITTER = "twitter";
    private static final String DB_KEY_GOOGLE_PLUS = "google_plus";
    private static final String DB_KEY_DELETED = "deleted";
    private static final String DB_KEY_UPDATED_AT = "updated_at";

    private String TAG = "SpeakerListTable";


    public SpeakerListTable(Application pApplication, String pTableName) {
        super(pApplication, pTableName);
    }

    /**
     * Returns null; rows are written only by insert's hand-built statement.
     */
    @Override
    protected ContentValues getContentValues(BaseModel pModel, boolean onlyUpdates) {
        return null;
    }

    /**
     * Returns null instead of a list; rows are read through getSpeakersData.
     */
    @Override
    protected ArrayList<BaseModel> getAllData(String pSelection, String[] pSelectionArgs) {
        return null;
    }

    /**
     * MAnually building the insert query with select query statement.
     *
     * @param listSpeakerData
     * @param listener
     */

    public void insert(List<SpeakerListData> listSpeakerData,DBQueryListener listener) {
        // An empty list runs no SQL and reports false to the listener.
        if (!listSpeakerData.isEmpty()) {
            StringBuffer insertSql = new StringBuffer();
            // The column order must match the tuples built in both branches below, so a schema
            // change has to update CREATE_TABLE, this list and both tuples together.
            insertSql.append("INSERT OR REPLACE INTO " + TABLE_NAME + " ('_id','" + DB_KEY_ID + "','" + DB_KEY_NAME + "','" + DB_KEY_DESIGNATION + "','" + DB_KEY_WEBSITE + "'" +
                    ",'" + DB_KEY_DESC + "','" + DB_KEY_IMAGE + "','" + DB_KEY_FB + "','" + DB_KEY_LINKEDIN + "','" + DB_KEY_TWITTER + "','" + DB_KEY_GOOGLE_PLUS + "'" +
                    ",'" + DB_KEY_DELETED + "','" + DB_KEY_UPDATED_AT + "')  VALUES ");
            int listSpeakerDataSize = listSpeakerData.size();
            for (int i = 0; i < listSpeakerDataSize; i++) {
                SpeakerListData speakerListData = listSpeakerData.get(i);
                // This subquery gives the current _id of this speaker, or NULL for a new one.
                // Passing it as _id keeps a speaker's row id across updates: speaker 12 stored
                // under _id 3 is replaced under _id 3, while an unknown speaker gets the next id.
                String selectQuery = "(SELECT _id from " + TABLE_NAME + " where " + DB_KEY_ID + " = '" + speakerListData.getSpeakerId() + "')";
                Log.d(TAG, "selectQuery--->" + selectQuery);
                // The three values stay empty if encoding throws, and the row is still inserted
                // with those fields blank.
                String nameEncoded="",descEncoded="",designationEncoded="";
                try {
                    // A null value becomes an empty string before encoding. URL encoding turns a
                    // quote into %27 and a space into +, so "Head of R'n'D" is stored as
                    // Head+of+R%27n%27D and needs no quote escaping.
                    nameEncoded=URLEncoder.encode(Objects.toString(speakerListData.getName(), ""),UTF);
                    designationEncoded=URLEncoder.encode(Objects.toString(speakerListData.getDesignation(), ""),UTF);
                    descEncoded=URLEncoder.encode(Objects.toString(speakerListData.getDescription(), ""),UTF);

                } catch (UnsupportedEncodingException e) {
                    Log.d(TAG,"Error while encoding",e);
                }
                // The last tuple is closed without a trailing comma, so the VALUES list ends
                // cleanly; two speakers give "(...), (...) ".
                if (listSpeakerDataSize - 1 == i) {
                    insertSql.append("(" + selectQuery +
                            ", '" + speakerListData.getSpeakerId() +
                            "', '" + nameEncoded +
                            "', '" + designationEncoded +
                            "', '" + escapeQuotes(speakerListData.getWebsite()) +
                            "', '" + descEncoded +
                            "', '" + escapeQuotes(speakerListData.getImage()) +
                            "', '" + escapeQuotes(speakerListData.getFacebookUrl()) +
                            "', '" + escapeQuotes(speakerListData.getLinkedinUrl()) +
                            "', '" + escapeQuotes(speakerListData.getTwitterUrl()) +
                            "', '" + escapeQuotes(speakerListData.getGooglePlusUrl()) +
                            "', '" + speakerListData.getDeleted() +
                            "', '" + speakerListData.getUpdatedAt() + "') ");
                } else {
                    insertSql.append("(" + selectQuery +
                            ", '" + speakerListData.getSpeakerId() +
                            "', '" + nameEncoded +
                            "', '" + designationEncoded +
                            "', '" + escapeQuotes(speakerListData.getWebsite()) +
                            "', '" + descEncoded +
                            "', '" + escapeQuotes(speakerListData.getImage()) +
                            "', '" + escapeQuotes(speakerListData.getFacebookUrl()) +
                            "', '" + escapeQuotes(speakerListData.getLinkedinUrl()) +
                            "', '" + escapeQuotes(speakerListData.getTwitterUrl()) +
                            "', '" + escapeQuotes(speakerListData.getGooglePlusUrl()) +
                            "', '" + speakerListData.getDeleted() +
                            "', '" + speakerListData.getUpdatedAt() + "'), ");
                }
            }
            Log.d(TAG, "final speaker insert Query-->" + insertSql.toString());
            try {
                // The batch is one statement, so SQLite keeps all of its rows or, on error, none
                // of them.
                mWritableDatabase.execSQL(insertSql.toString());
                if(listener!=null) {
                    listener.onResult(true);
                }
            } catch (Exception se) {
                // Any SQL error prints its stack trace and reports false to the listener if one
                // was given.
                se.printStackTrace();
                if(listener!=null) {
                    listener.onResult(false);
                }
            }
        } else {
            if(listener!=null)
            listener.onResult(false);
        }
    }

    /**
     * Returns every stored speaker, including rows flagged as deleted, in no guaranteed order. If
     * an error occurs, it returns whatever rows were collected before it.
     */
    public ArrayList<SpeakerListData> getSpeakersData() {
        ArrayList<SpeakerListData> mListUpdatedData = new ArrayList<>();
        Cursor mCursor = null;
        try {
            String query = "Select * from " + TABLE_NAME;
            mCursor = mWritableDatabase.rawQuery(query, null);

            // An empty table makes moveToFirst false, so an empty list is returned.
            if (mCursor.moveToFirst()) {
                do {
                    SpeakerListData speakerListData = new SpeakerListData();
                    int id = mCursor.getInt(mCursor.getColumnIndex("_id"));
                    Log.d(TAG, "getSpeakersData-->" + id);
                    speakerListData.setPrimaryKey(id);
                    speakerListData.setSpeakerId(mCursor.getInt(mCursor.getColumnIndex(DB_KEY_ID)));
                    speakerListData.setWebsite(mCursor.getString(mCursor.getColumnIndex(DB_KEY_WEBSITE)));
                    speakerListData.setImage(mCursor.getString(mCursor.getColumnIndex(DB_KEY_IMAGE)));
                    speakerListData.setFacebookUrl(mCursor.getString(mCursor.getColumnIndex(DB_KEY_FB)));
                    speakerListData.setLinkedinUrl(mCursor.getString(mCursor.getColumnIndex(DB_KEY_LINKEDIN)));
                    speakerListData.setTwitterUrl(mCursor.getString(mCursor.getColumnIndex(DB_KEY_TWITTER)));
                    speakerListData.setGooglePlusUrl(mCursor.getString(mCursor.getColumnIndex(DB_KEY_GOOGLE_PLUS)));
                    speakerListData.setDeleted(mCursor.getInt(mCursor.getColumnIndex(DB_KEY_DELETED)));
                    speakerListData.setUpdatedAt(mCursor.getInt(mCursor.getColumnIndex(DB_KEY_UPDATED_AT)));
                    // Reverses insert's URL encoding, so Head+of+R%27n%27D reads back as Head of
                    // R'n'D. If decoding fails, the speaker is still added with name, description
                    // or designation unset.
                    try {
                        speakerListData.setName(URLDecoder.decode(mCursor.getString(mCursor.getColumnIndex(DB_KEY_NAME)), UTF));
                        speakerListData.setDescription(URLDecoder.decode(mCursor.getString(mCursor.getColumnIndex(DB_KEY_DESC)), UTF));
                        speakerListData.setDesignation(URLDecoder.decode(mCursor.getString(mCursor.getColumnIndex(DB_KEY_DESIGNATION)), UTF));
                    } catch (UnsupportedEncodingException e) {
                        Log.d(TAG,"Error while decoding",e);
                    }
                    mListUpdatedData.add(speakerListData);
                } while (mCursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closes the cursor on both the normal and the error path.
            closeCursor(mCursor);
        }
        return mListUpdatedData;
    }

    /**
     * Deleting speakers with deleted ids.
     *
     * @param arrayListDeleteIds
     */
    public void deleteData(ArrayList<Integer> arrayListDeleteIds,DBQueryListener listener) {
        // An empty list does nothing at all; the listener is not called.
        if (!arrayListDeleteIds.isEmpty()) {
            if (arrayListDeleteIds.size() > 0) {
                // Builds the IN list from the ids: [5, 9] gives DELETE FROM speakerListTable WHERE
                // speaker_id IN (5, 9); ids that are not stored match no row.
                String deleteIds = TextUtils.join(", ", arrayListDeleteIds);
                String query = String.format("DELETE FROM " + TABLE_NAME + " WHERE " + DB_KEY_ID + " IN (%s);", deleteIds);
                Log.d(TAG, "final speaker Delete Query-->" + query);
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
        String query1 = "DELETE FROM " + TABLE_NAME ;
        // Deleting this table's entry from SQLITE_SEQUENCE restarts AUTOINCREMENT, so the next
        // speaker inserted gets _id 1.
        String query2 = "DELETE FROM SQLITE_SEQUENCE WHERE name= '" + TABLE_NAME + "' ";
        Log.d(TAG, "final Speaker removeAllData Query-->" + query1 + "---" + query2);
        // The table is emptied before the counter is reset, and a failure in either step is only
        // printed, so the caller gets no signal.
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
        // A null argument is stored as an empty string. For example, it's becomes it''s.
        return value == null ? "" : String.valueOf(value).replace("'", "''");
    }

}
