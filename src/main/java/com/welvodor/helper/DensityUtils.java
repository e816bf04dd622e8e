package com.welvodor.helper;

import android.content.Context;

/**
 * Screen size and dp to px.
 */
public class DensityUtils {

	public static int getPxWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int dip2px(Context context, float dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
