package com.easemob;

/** Stand-in for the chat SDK (com.easemob), a service that can't be had: a call's outcome. */
public interface EMCallBack {
	void onSuccess();

	void onError(int code, String message);

	void onProgress(int progress, String status);
}
