/*
 * Each call opens the file named preferences in private mode and keeps only the latest handle.
 */
package org.firefox.utils;

import android.content.Context;
import android.content.SharedPreferences;

/** Stand-in (org.firefox): opens the app's shared preferences. */
public class PreferencesUtils {

	private static SharedPreferences preferences;

	public static void initPreferences(Context context) {
		preferences = context.getSharedPreferences("preferences", Context.MODE_PRIVATE);
	}
}
