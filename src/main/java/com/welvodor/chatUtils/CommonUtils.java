package com.welvodor.chatUtils;

import android.content.Context;

import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;

/**
 * Chat helpers.
 */
public class CommonUtils {

	/**
	 * The one-line digest of a message shown in a conversation list: its text.
	 */
	public static String getMessageDigest(EMMessage message, Context context) {
		switch (message.getType()) {
			case TXT:
				return ((TextMessageBody) message.getBody()).getMessage();
			default:
				return "";
		}
	}
}
