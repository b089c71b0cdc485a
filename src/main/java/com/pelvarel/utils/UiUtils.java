package com.pelvarel.utils;

import android.content.res.Resources;

public class UiUtils {

	/**
	 * Width of the whole display in pixels.
	 */
	public static int getScreenWidth() {
		return Resources.getSystem().getDisplayMetrics().widthPixels;
	}
}
