package com.welvodor.utils;

/**
 * App-wide settings and flags shared between screens.
 */
public class Cfg {

	/**
	 * Base URL of the app's server; Util.GetAPIUrl and Util.GetImageUrl build on it.
	 */
	public static String server = "http://127.0.0.1:8080";

	/**
	 * Error code of an expired login token.
	 */
	public static final int ERROR_TOKEN_EXPIRE = 2;

	/**
	 * Set by the profile editors when the member's data has changed.
	 */
	public static boolean isChanged = false;

	/**
	 * Set after a post is published, so the square feed reloads once.
	 */
	public static boolean isPublish = false;

	/**
	 * The position picked in SelectPositionActivity.
	 */
	public static String position = "";
}
