package com.lidroid.xutils.http;

/** Stand-in (xUtils 2): the body of a response. */
public class ResponseInfo<T> {

	public final T result;

	public ResponseInfo(T result) {
		this.result = result;
	}
}
