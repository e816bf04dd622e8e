package com.welvodor.helper;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.welvodor.bean.Login;
import com.welvodor.bean.UserInfo;
import com.welvodor.chatUtils.DemoApplication;

/**
 * The logged-in member, kept in SharedPreferences so the login survives a restart. When no one is
 * logged in, getUserInfo returns an empty UserInfo.
 */
public class UserHelper {

	private static final String KEY_USER = "user";

	private static SharedPreferences getPreferences() {
		return DemoApplication.getInstance().getSharedPreferences("user_helper", Context.MODE_PRIVATE);
	}

	public static boolean isLogin() {
		return getPreferences().contains(KEY_USER);
	}

	public static UserInfo getUserInfo() {
		String json = getPreferences().getString(KEY_USER, null);
		return json == null ? new UserInfo() : new Gson().fromJson(json, UserInfo.class);
	}

	public static void setUserInfo(UserInfo userInfo) {
		getPreferences().edit().putString(KEY_USER, new Gson().toJson(userInfo)).commit();
	}

	public static void login(Login login) {
		Gson gson = new Gson();
		setUserInfo(gson.fromJson(gson.toJson(login), UserInfo.class));
	}

	public static void logout() {
		getPreferences().edit().remove(KEY_USER).commit();
	}
}
