/*
 * Every message goes under one fixed tag; a null message is logged as "null".
 */
package org.firefox.utils;

import android.util.Log;

/** Stand-in (org.firefox): debug logging. */
public class DebugUtils {

	private static final String TAG = "DebugUtils";

	public static void d(String msg) {
		Log.d(TAG, String.valueOf(msg));
	}

	public static void e(String msg) {
		Log.e(TAG, String.valueOf(msg));
	}

	public static void PrintStackTrace(Exception e) {
		Log.e(TAG, String.valueOf(e.getMessage()), e);
	}
}
