package standin;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import org.robolectric.Robolectric;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the device's calendar provider (content://com.android.calendar), which Robolectric
 * lacks: it keeps the events it is given, by id, for as long as the process runs.
 */
public class CalendarProvider extends ContentProvider {

    public static final Map<Long, ContentValues> EVENTS = new LinkedHashMap<>();
    private static long sNextId = 1;

    /** Registers the provider under the calendar's authority, as the device has it. */
    public static void register() {
        Robolectric.setupContentProvider(CalendarProvider.class, "com.android.calendar");
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = sNextId++;
        EVENTS.put(id, new ContentValues(values));
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return EVENTS.remove(ContentUris.parseId(uri)) != null ? 1 : 0;
    }

    // the app only inserts and deletes events
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
