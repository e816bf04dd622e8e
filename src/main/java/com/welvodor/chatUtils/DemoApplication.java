package com.welvodor.chatUtils;

import android.app.Application;
import android.content.Context;

/**
 * The application: keeps itself for getInstance and starts the chat helper.
 */
public class DemoApplication extends Application {

	private static DemoApplication instance;

	public static DemoHXSDKHelper hxSDKHelper = new DemoHXSDKHelper();

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		hxSDKHelper.onInit(this);
	}

	public static DemoApplication getInstance() {
		return instance;
	}

	/**
	 * Keeps the chat user name of the logged-in member.
	 */
	public void setUserName(String username) {
		getSharedPreferences("chat", Context.MODE_PRIVATE).edit().putString("username", username).commit();
	}
}
