package com.welvodor.chatUtils.applib.controller;

import android.content.Context;

/**
 * Base of the app's chat helper: there is one, made when the application starts.
 */
public class HXSDKHelper {

	private static HXSDKHelper me;

	protected Context appContext;
	protected String hxId;

	public HXSDKHelper() {
		me = this;
	}

	public static HXSDKHelper getInstance() {
		return me;
	}

	public void onInit(Context context) {
		appContext = context;
	}

	public void setHXId(String hxId) {
		this.hxId = hxId;
	}
}
