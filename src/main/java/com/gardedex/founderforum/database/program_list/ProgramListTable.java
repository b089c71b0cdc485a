/*
 * Keeps a local SQLite copy of program sessions, one row per session, with the server's session id
 * as a UNIQUE key beside a local autoincrement _id. insert writes a whole list in one INSERT OR
 * REPLACE statement. Before writing, it looks up each session's existing _id and stored calendar
 * id, so a replaced row keeps both. Name, description and location are URL-encoded on the way in
 * and decoded by the two readers, getProgramsData and getMyEventsData. updateEventRegisterStatus,
 * deleteData and removeAllData change rows by session id or clear the table; every query runs on
 * the inherited mWritableDatabase.
 */
package com.gardedex.founderforum.database.program_list;

import android.app.Application;
import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;
import android.util.Log;

import com.pelvarel.database.BaseTable;
import com.pelvarel.model.BaseModel;
import com.gardedex.founderforum.database.DBQueryListener;
import com.gardedex.founderforum.models.program_list.ProgramListData;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class ProgramListTable extends BaseTable {


    private String TAG = "ProgramListTable";
    public static final String TABLE_NAME = "programListTable";
    /**
     * Charset passed to URLEncoder and URLDecoder for the name, description and location columns;
     * both sides must use the same one or stored text will not round-trip.
     */
    private static final String UTF = "UTF-8";
    /**
     * Column for the server's session id; insert, deleteData and updateEventRegisterStatus all
     * match rows on this column, never on the local _id.
     */
    private static final String DB_KEY_ID = "session_id";
    private static final String DB_KEY_NAME = "name";
    private static final String DB_KEY_DESCRIPTION = "description";
    private static final String DB_KEY_LOCATION = "location";
    private static final String DB_KEY_SESSION_DAY = "session_day";
    private static final String DB_KEY_SPEAKER_NAME = "speaker_name";
    private static final String DB_KEY_SPEAKER_COUNT = "speaker_count";
    private static final String DB_KEY_START_DATE = "start_date";
    private static final String DB_KEY_END_DATE = "end_date";
    private static final String DB_KEY_SEAT_LIMIT = "seat_limit";
    private static final String DB_KEY_TYPE = "type";
    private static final String DB_KEY_IS_REGISTERED = "is_registered";
    private static final String DB_KEY_SHOW_QNA = "show_qna";
    private static final String DB_KEY_SHOW_SHARING = "show_sharing";
    private static final String DB_KEY_ADD_TO_CALENDAR = "show_add_to_calendar";
    private static final String DB_KEY_UPDATED_AT = "updated_at";
    private static final String DB_KEY_DELETED_AT = "deleted_at";
    private static final String DB_KEY_CALENDAR_ID = "calendar_id";


    /**
     * session_id is UNIQUE, so INSERT OR REPLACE for a known session removes the old row and
     * inserts a new one. That is why insert fills _id itself instead of letting AUTOINCREMENT pick
     * a fresh value. Dates and flags are INTEGER columns, and calendar_id is the only nullable
     * text the code writes as a literal NULL.
     */
    public static final String CREATE_TABLE = "create table " + TABLE_NAME + "(_id INTEGER PRIMARY KEY AUTOINCREMENT, "
        + DB_KEY_ID + " INTEGER UNIQUE ,"
        + DB_KEY_NAME + " TEXT,"
        + DB_KEY_DESCRIPTION + " TEXT,"
        + DB_KEY_LOCATION + " TEXT,"
        + DB_KEY_SESSION_DAY + " TEXT,"
        + DB_KEY_SPEAKER_NAME + " TEXT,"
        + DB_KEY_SPEAKER_COUNT + " INTEGER,"
        + DB_KEY_START_DATE + " INTEGER,"
        + DB_KEY_END_DATE + " INTEGER,"
        + DB_KEY_SEAT_LIMIT + " INTEGER,"
        + DB_KEY_TYPE + " INTEGER,"
        + DB_KEY_IS_REGISTERED + " INTEGER,"
        + DB_KEY_SHOW_QNA + " INTEGER,"
        + DB_KEY_SHOW_SHARING + " INTEGER,"
        + DB_KEY_ADD_TO_CALENDAR + " INTEGER,"
        + DB_KEY_UPDATED_AT + " INTEGER,"
        + DB_KEY_DELETED_AT + " INTEGER,"
        + DB_KEY_CALENDAR_ID + " TEXT" + ");";

    /**
     * Removes the table together with its rows, when one exists.
     */
    public static final String DROP_TABLE = "drop table if exists " + TABLE_NAME;







    /**
     * Passes the application and table name up to BaseTable, the source of the mWritableDatabase
     * used by every query in this class.
     */
    public ProgramListTable(Application pApplication, String pTableName) {
        super(pApplication, pTableName);
    }

    /* Doubles single quotes so the value can sit inside a quoted SQL literal; null becomes empty. */
    private static String escapeQuotes(String value) {
        return value == null ? "" : value.replace("'", "''");
    }

    /*--------------------- Insert data into table ---------------------*/
    public void insert(List<ProgramListData> listProgramData, DBQueryListener listener) {

        // An empty list reports false to the listener and leaves the database untouched.
        if(!listProgramData.isEmpty()) {

            // Every session becomes one tuple in a single statement, so one execSQL call writes
            // the whole list; if any tuple is rejected, none of the list is written.
            StringBuffer insertSql = new StringBuffer();
            // The column order here must match the order of values appended for each tuple below,
            // starting with _id.
            insertSql.append("INSERT OR REPLACE INTO " + TABLE_NAME +" ('_id','"+ DB_KEY_ID
                + "','" + DB_KEY_NAME
                + "','" + DB_KEY_DESCRIPTION
                + "','" + DB_KEY_LOCATION
                + "','" + DB_KEY_SESSION_DAY
                + "','" + DB_KEY_SPEAKER_NAME
                + "','" + DB_KEY_SPEAKER_COUNT
                + "','" + DB_KEY_START_DATE
                + "','" + DB_KEY_END_DATE
                + "','" + DB_KEY_SEAT_LIMIT
                + "','" + DB_KEY_TYPE
                + "','" + DB_KEY_IS_REGISTERED
                + "','" + DB_KEY_SHOW_QNA
                + "','" + DB_KEY_SHOW_SHARING
                + "','" + DB_KEY_ADD_TO_CALENDAR
                + "','" + DB_KEY_UPDATED_AT
                + "','" + DB_KEY_DELETED_AT
                + "','" + DB_KEY_CALENDAR_ID + "') " + " VALUES ");

            int listProgramDataSize = listProgramData.size();

            for (int i = 0; i < listProgramDataSize; i++) {
                ProgramListData programListData = listProgramData.get(i);
                // The subquery yields the stored _id for this session, or NULL for a new one,
                // which lets AUTOINCREMENT assign a key. For example, session 42 stored with _id 7
                // is replaced by a row that again has _id 7.
                String selectQuery = "(SELECT _id from " + TABLE_NAME + " where " + DB_KEY_ID + " = '" + programListData.getSessionId()
                    + "')";
                Log.d(TAG, "selectQuery--->"+selectQuery);
                // Server rows carry no calendar id: the row keeps the one registering saved, or NULL.
                String calendarId = programListData.getCalendar_id();
                // The stored calendar id is read only when the incoming object has none, so a
                // non-null value from the caller always wins.
                if (calendarId == null) {
                    Cursor cursor = mWritableDatabase.rawQuery("SELECT " + DB_KEY_CALENDAR_ID + " FROM " + TABLE_NAME + " WHERE " + DB_KEY_ID + " = ?",
                            new String[]{String.valueOf(programListData.getSessionId())});
                    calendarId = cursor.moveToFirst() ? cursor.getString(0) : null;
                    closeCursor(cursor);
                }
                // The value becomes a SQL literal: a missing id gives unquoted NULL, and an id
                // such as ab'c gives 'ab''c'.
                calendarId = calendarId == null ? "NULL" : "'" + escapeQuotes(calendarId) + "'";
                // These stay empty strings if encoding throws, so the row is still written with
                // blank text.
                String nameEncoded ="";
                String descEncoded = "";
                String locationEncoded = "";
                try {
                    // Objects.toString maps a null field to an empty string before encoding.
                    // URLEncoder turns spaces into + and quotes into percent escapes, so "Q&A Day"
                    // is stored as Q%26A+Day and cannot break the quoted literal.
                    nameEncoded =   URLEncoder.encode(Objects.toString(programListData.getName(), ""), UTF);
                    locationEncoded = URLEncoder.encode(Objects.toString(programListData.getLocation(), ""), UTF);
                    descEncoded = URLEncoder.encode(Objects.toString(programListData.getDescription(), ""), UTF);
                }catch (UnsupportedEncodingException e) {
                    Log.d(TAG, "Error while encoding", e);
                }
                // Only the last tuple ends without a trailing comma, which keeps the VALUES list
                // valid. With three sessions, tuples 0 and 1 end in ", " and tuple 2 ends in ") ".
                // Numbers are written as quoted strings, and the INTEGER column affinity stores
                // them back as integers.
                if (listProgramDataSize - 1 == i) {
                    insertSql.append("("+ selectQuery + ", '" + programListData.getSessionId()
                        + "', '" + nameEncoded
                        + "', '" +  descEncoded
                        + "', '" + locationEncoded
                        + "', '" + escapeQuotes(programListData.getSessionDay())
                        + "', '" + escapeQuotes(programListData.getSpeakerName())
                        + "', '" + programListData.getSpeakerCount()
                        + "', '" + programListData.getStartDate()
                        + "', '" + programListData.getEndDate()
                        + "', '" + programListData.getSeatLimit()
                        + "', '" + programListData.getType()
                        + "', '" + programListData.getIsRegistered()
                        + "', '" + programListData.getShowQna()
                        + "', '" + programListData.getShowSharing()
                        + "', '" + programListData.getShowAddToCalendar()
                        + "', '" + programListData.getUpdatedAt()
                        + "', '" + programListData.getDeletedAt()
                        + "', " + calendarId + ") ");
                } else {
                    insertSql.append("(" + selectQuery + ", '" + programListData.getSessionId()
                        + "', '" + nameEncoded
                        + "', '" +  descEncoded
                        + "', '" + locationEncoded
                        + "', '" + escapeQuotes(programListData.getSessionDay())
                        + "', '" + escapeQuotes(programListData.getSpeakerName())
                        + "', '" + programListData.getSpeakerCount()
                        + "', '" + programListData.getStartDate()
                        + "', '" + programListData.getEndDate()
                        + "', '" + programListData.getSeatLimit()
                        + "', '" + programListData.getType()
                        + "', '" + programListData.getIsRegistered()
                        + "', '" + programListData.getShowQna()
                        + "', '" + programListData.getShowSharing()
                        + "', '" + programListData.getShowAddToCalendar()
                        + "', '" + programListData.getUpdatedAt()
                        + "', '" + programListData.getDeletedAt()
                        + "', " + calendarId + "), ");
                }
            }
            Log.d(TAG, "final program insert Query-->"+insertSql.toString());

            // Success or failure reaches the listener only through onResult; the exception is
            // printed and not rethrown.
            try {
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
        }
        else {
            // The listener is optional here; a null listener simply gets no callback.
            if (listener != null) {
                listener.onResult(false);
            }
        }

    }

    /**
     * Not used for writing: this class builds its SQL by hand in insert and the update methods
     * instead of through ContentValues.
     */
    @Override
    protected ContentValues getContentValues(BaseModel pModel, boolean onlyUpdates) {
        return null;
    }

    @Override
    protected ArrayList<BaseModel> getAllData(String pSelection, String[] pSelectionArgs) {
        return null;
    }

    /**
     * Returns every row in whatever order SQLite yields, since the query has no ORDER BY. On any
     * exception, the list holds the rows mapped before the failure, and the finally block always
     * closes the cursor.
     */
    public ArrayList<ProgramListData> getProgramsData () {

        Cursor mCursor = null;
        ArrayList<ProgramListData> mListUpdatedData = new ArrayList<>();
        try {
            String query = "Select * from " + TABLE_NAME;
            mCursor = mWritableDatabase.rawQuery(query, null);

            if (mCursor.moveToFirst()) {
                do {
                    ProgramListData programListData = new ProgramListData();
                    // The local _id is kept as the model's primary key, separate from the session
                    // id.
                    int id = mCursor.getInt(mCursor.getColumnIndex("_id"));
                    Log.d(TAG, "getProgramsData-->"+id);
                    programListData.setPrimaryKey(id);
                    programListData.setSessionId(mCursor.getInt(mCursor.getColumnIndex(DB_KEY_ID)));
                    programListData.setSessionDay(mCursor.getString(mCursor.getColumnIndex(DB_KEY_SESSION_DAY)));
                    programListData.setSpeakerName(mCursor.getString(mCursor.getColumnIndex(DB_KEY_SPEAKER_NAME)));
                    programListData.setSpeakerCount(mCursor.getInt(mCursor.getColumnIndex(DB_KEY_SPEAKER_COUNT)));
                    // Dates are read with getInt because insert stored them in INTEGER columns.
                    programListData.setStartDate(mCursor.getInt(mCursor.getColumnIndex(DB_KEY_START_DATE)));
                    programListData.setEndDate(mCursor.getInt(mCursor.getColumnIndex(DB_KEY_END_DATE)));
                    programListData.setSeatLimit(mCursor.getInt(mCursor.getColumnIndex(DB_KEY_SEAT_LIMIT)));
                    programListData.setType(mCursor.getInt(mCursor.getColumnIndex(DB_KEY_TYPE)));
                    programListData.setIsRegistered(mCursor.getInt(mCursor.getColumnIndex(DB_KEY_IS_REGISTERED)));
                    programListData.setShowQna(mCursor.getInt(mCursor.getColumnIndex(DB_KEY_SHOW_QNA)));
                    programListData.setShowSharing(mCursor.getInt(mCursor.getColumnIndex(DB_KEY_SHOW_SHARING)));
                    programListData.setShowAddToCalendar(mCursor.getInt(mCursor.getColumnIndex(DB_KEY_ADD_TO_CALENDAR)));
                    programListData.setUpdatedAt(mCursor.getInt(mCursor.getColumnIndex(DB_KEY_UPDATED_AT)));
                    programListData.setDeletedAt(mCursor.getInt(mCursor.getColumnIndex(DB_KEY_DELETED_AT)));
                    programListData.setCalendar_id(mCursor.getString(mCursor.getColumnIndex(DB_KEY_CALENDAR_ID)));
                    try {
                        // Decoding reverses insert's encoding, so + becomes a space again and
                        // Q%26A+Day returns as "Q&A Day". If decoding throws, the row is still
                        // added with these fields unset.
                        programListData.setName(URLDecoder.decode(mCursor.getString(mCursor.getColumnIndex(DB_KEY_NAME)),UTF));
                        programListData.setDescription(URLDecoder.decode(mCursor.getString(mCursor.getColumnIndex(DB_KEY_DESCRIPTION)),UTF));
                        programListData.setLocation(URLDecoder.decode(mCursor.getString(mCursor.getColumnIndex(DB_KEY_LOCATION)),UTF));

                    }catch (UnsupportedEncodingException e) {
                        Log.d(TAG, "Error while decoding", e);
                    }
                    mListUpdatedData.add(programListData);
                }
                while (mCursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeCursor(mCursor);
        }
        return mListUpdatedData;
    }

    /**
     * Uses the same row mapping as getProgramsData but keeps only rows whose is_registered is
     * exactly 1; rows holding 0 or any other value are left out.
     */
    public ArrayList<ProgramListData> getMyEventsData () {

        Cursor mCursor = null;
        ArrayList<ProgramListData> mListUpdatedData = new ArrayList<>();
        try {
            String query = "Select * from " + TABLE_NAME + " WHERE " +
                DB_KEY_IS_REGISTERED + " = 1";
            // The filter is part of the SQL, so unregistered rows never reach the cursor.
            mCursor = mWritableDatabase.rawQuery(query, null);

            if (mCursor.moveToFirst()) {
                do {
                    ProgramListData programListData = new ProgramListData();
                    int id = mCursor.getInt(mCursor.getColumnIndex("_id"));
                    programListData.setPrimaryKey(id);
                    programListData.setSessionId(mCursor.getInt(mCursor.getColumnIndex(DB_KEY_ID)));
                    programListData.setSessionDay(mCursor.getString(mCursor.getColumnIndex(DB_KEY_SESSION_DAY)));
                    programListData.setSpeakerName(mCursor.getString(mCursor.getColumnIndex(DB_KEY_SPEAKER_NAME)));
                    programListData.setSpeakerCount(mCursor.getInt(mCursor.getColumnIndex(DB_KEY_SPEAKER_COUNT)));
                    programListData.setStartDate(mCursor.getInt(mCursor.getColumnIndex(DB_KEY_START_DATE)));
                    programListData.setEndDate(mCursor.getInt(mCursor.getColumnIndex(DB_KEY_END_DATE)));
                    programListData.setSeatLimit(mCursor.getInt(mCursor.getColumnIndex(DB_KEY_SEAT_LIMIT)));
                    programListData.setType(mCursor.getInt(mCursor.getColumnIndex(DB_KEY_TYPE)));
                    programListData.setIsRegistered(mCursor.getInt(mCursor.getColumnIndex(DB_KEY_IS_REGISTERED)));
                    programListData.setShowQna(mCursor.getInt(mCursor.getColumnIndex(DB_KEY_SHOW_QNA)));
                    programListData.setShowSharing(mCursor.getInt(mCursor.getColumnIndex(DB_KEY_SHOW_SHARING)));
                    programListData.setShowAddToCalendar(mCursor.getInt(mCursor.getColumnIndex(DB_KEY_ADD_TO_CALENDAR)));
                    programListData.setUpdatedAt(mCursor.getInt(mCursor.getColumnIndex(DB_KEY_UPDATED_AT)));
                    programListData.setDeletedAt(mCursor.getInt(mCursor.getColumnIndex(DB_KEY_DELETED_AT)));
                    programListData.setCalendar_id(mCursor.getString(mCursor.getColumnIndex(DB_KEY_CALENDAR_ID)));
                    try {
                        programListData.setName(URLDecoder.decode(mCursor.getString(mCursor.getColumnIndex(DB_KEY_NAME)),UTF));
                        programListData.setDescription(URLDecoder.decode(mCursor.getString(mCursor.getColumnIndex(DB_KEY_DESCRIPTION)),UTF));
                        programListData.setLocation(URLDecoder.decode(mCursor.getString(mCursor.getColumnIndex(DB_KEY_LOCATION)),UTF));

                    }catch (UnsupportedEncodingException e) {
                        Log.d(TAG, "Error while decoding", e);
                    }
                    mListUpdatedData.add(programListData);
                }
                while (mCursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeCursor(mCursor);
        }
        return mListUpdatedData;
    }

    /**
     * Deletes by session id, not by _id. An empty list returns without any callback. Unlike
     * insert, the listener is called without a null check, so callers must pass one.
     */
    public void deleteData(ArrayList<Integer> arrayListDeleteIds, DBQueryListener listener) {

        if (!arrayListDeleteIds.isEmpty()) {
            if(arrayListDeleteIds.size()  > 0) {
                // Builds the IN list; for example, ids [3, 8, 15] give "3, 8, 15" and the
                // statement DELETE FROM programListTable WHERE session_id IN (3, 8, 15);
                String deleteIds = TextUtils.join(", ", arrayListDeleteIds);
                String query = String.format("DELETE FROM " + TABLE_NAME + " WHERE " + DB_KEY_ID + " IN (%s);", deleteIds);

                Log.d(TAG, "final program Delete Query-->"+query);

                try {
                    mWritableDatabase.execSQL(query);
                    listener.onResult(true);
                } catch (Exception se) {
                    se.printStackTrace();
                    listener.onResult(false);
                }
            }
            else {
                listener.onResult(false);
            }

        }
    }

    /**
     * Sets the registered flag and calendar id of one session in a single statement. A later
     * insert keeps this calendar id when the incoming data carries none. A session id that matches
     * no row changes nothing and raises no error.
     */
    public void updateEventRegisterStatus(int value, int sessionId, String calID) {

        StringBuffer insertSql = new StringBuffer();
        insertSql.append("UPDATE "+ TABLE_NAME+" SET "+ DB_KEY_IS_REGISTERED +" = ?, " + DB_KEY_CALENDAR_ID + " = ?"
            + " WHERE "+DB_KEY_ID+" = ?");

        Log.d(TAG, "final updateEventRegisterStatus Query-->"+insertSql);

        try {
            // The bind arguments follow the placeholder order: flag, calendar id, then session id
            // in the WHERE clause.
            mWritableDatabase.execSQL(insertSql.toString(), new Object[]{value, calID, sessionId});
        } catch (Exception se) {
            // Failures are only printed, and the caller gets no signal.
            se.printStackTrace();
        }
    }

    /**
     * Empties the table and then clears its SQLITE_SEQUENCE entry, so the next row inserted gets
     * _id 1 again instead of continuing the old count.
     */
    public void removeAllData() {
        String query1 = "DELETE FROM "+TABLE_NAME;
        String query2 =  "DELETE FROM SQLITE_SEQUENCE WHERE name= '"+ TABLE_NAME + "' ";

        Log.d(TAG, "final program removeAllData Query-->"+query1 +"---"+query2);

        // Both statements share one try block, so if the row delete throws, the sequence reset is
        // skipped.
        try {
            mWritableDatabase.execSQL(query1);
            mWritableDatabase.execSQL(query2);
        } catch (Exception se) {
            se.printStackTrace();
        }

    }
}
