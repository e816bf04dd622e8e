package com.welvodor.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes the app's stored settings.
 */
public class SpUtils {

	private SharedPreferences sp;

	private SpUtils(Context context) {
		sp = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
	}

	public static SpUtils getInstance(Context context) {
		return new SpUtils(context);
	}

	public String getString(String key, String defValue) {
		return sp.getString(key, defValue);
	}

	public void putString(String key, String value) {
		sp.edit().putString(key, value).apply();
	}
}
