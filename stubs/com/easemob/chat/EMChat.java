package com.easemob.chat;

import android.content.Context;

/** Stand-in for the chat SDK (com.easemob): everything is kept in this process's memory. */
public class EMChat {

	private static final EMChat instance = new EMChat();

	public static EMChat getInstance() {
		return instance;
	}

	public void init(Context context) {
	}
}
