package com.pelvarel.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class KeypadUtils {

	/**
	 * Hides the soft keypad of the activity's window.
	 */
	public static void hideSoftKeypad(Activity activity) {
		hideSoftKeypad(activity, activity.getWindow().getDecorView());
	}

	/**
	 * Hides the soft keypad shown for the window that holds the view.
	 */
	public static void hideSoftKeypad(Context context, View view) {
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}
}
