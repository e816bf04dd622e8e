package com.welvodor.bean;

/**
 * The server's reply: result 1 is success, msg its message, data the payload.
 */
public class APIResult<T> {

	private int result;
	private String msg;
	private T data;

	public int getResult() {
		return result;
	}

	public String getMsg() {
		return msg;
	}

	public T getData() {
		return data;
	}
}
