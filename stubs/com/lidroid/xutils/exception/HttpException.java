package com.lidroid.xutils.exception;

/** Stand-in (xUtils 2): a failed request. */
public class HttpException extends Exception {

	public HttpException(String msg) {
		super(msg);
	}
}
