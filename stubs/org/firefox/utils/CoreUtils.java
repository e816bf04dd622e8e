package org.firefox.utils;

import android.content.Context;

/** Stand-in (org.firefox): holds the application context for the other helpers. */
public class CoreUtils {

	private static Context context;

	public static void setContext(Context c) {
		context = c.getApplicationContext();
	}

	public static Context getContext() {
		return context;
	}
}
