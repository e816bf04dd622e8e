package com.welvodor.chatUtils;

import android.content.Context;
import android.text.Spannable;

/**
 * Turns smiley codes in chat text into pictures. The app has no smiley pictures, so the text
 * comes back as it is, as a Spannable ready for a TextView.
 */
public class SmileUtils {

	public static Spannable getSmiledText(Context context, CharSequence text) {
		return Spannable.Factory.getInstance().newSpannable(text);
	}
}
