package com.welvodor.utils;

/**
 * Shared values of the list pickers.
 */
public class Constant {

	/**
	 * One-based row of the picked college, -1 when none is picked.
	 */
	public static int SELECTED = -1;
}
