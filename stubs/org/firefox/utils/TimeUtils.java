package org.firefox.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Stand-in (org.firefox): formats Unix times for display. */
public class TimeUtils {

	public static String getFormatMSTime(long millis, String pattern) {
		return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
	}

	/** A time in Unix seconds as text shown relative to now within a day, else as a date. */
	public static String setTime(String createtime) {
		long seconds;
		try {
			seconds = Long.parseLong(createtime.trim());
		} catch (Exception e) {
			return createtime == null ? "" : createtime;
		}
		long ago = System.currentTimeMillis() / 1000 - seconds;
		if (ago < 60) {
			return "刚刚";
		} else if (ago < 3600) {
			return ago / 60 + "分钟前";
		} else if (ago < 86400) {
			return ago / 3600 + "小时前";
		}
		return getFormatMSTime(seconds * 1000, "yyyy-MM-dd HH:mm");
	}
}
