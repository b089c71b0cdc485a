/*
 * Static helpers that read or write one String, int or boolean under a key in a named preferences
 * file opened in private mode. Each call reopens the file by name through getPrefs. Reads return
 * the given default when the key is absent. Writes use apply, so they return before the value
 * reaches disk, yet later reads in the same process already see it.
 */
package com.pelvarel.persistence;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes one key in a named private preferences file.
 */
public class SharedPrefsUtils {

	private static SharedPreferences getPrefs(Context context, String prefsName) {
		return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
	}

	public static String getSharedPrefString(Context context, String prefsName, String key, String defValue) {
		return getPrefs(context, prefsName).getString(key, defValue);
	}

	public static void setSharedPrefString(Context context, String prefsName, String key, String value) {
		getPrefs(context, prefsName).edit().putString(key, value).apply();
	}

	public static int getSharedPrefInt(Context context, String prefsName, String key, int defValue) {
		return getPrefs(context, prefsName).getInt(key, defValue);
	}

	public static void setSharedPrefInt(Context context, String prefsName, String key, int value) {
		getPrefs(context, prefsName).edit().putInt(key, value).apply();
	}

	public static boolean getSharedPrefBoolean(Context context, String prefsName, String key, boolean defValue) {
		return getPrefs(context, prefsName).getBoolean(key, defValue);
	}

	public static void setSharedPrefBoolean(Context context, String prefsName, String key, boolean value) {
		getPrefs(context, prefsName).edit().putBoolean(key, value).apply();
	}
}
