package org.firefox.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/** Stand-in (org.firefox): the app's base folder, external storage when mounted. */
public class FileUtils {

	public static String GetFolderPath(Context context) {
		File dir = null;
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			dir = context.getExternalFilesDir(null);
		}
		if (dir == null) {
			dir = context.getFilesDir();
		}
		return dir.getAbsolutePath() + File.separator;
	}
}
