package com.lidroid.xutils.http;

import java.util.ArrayList;
import java.util.List;

/** Stand-in (xUtils 2): form parameters of a request, in the order added. */
public class RequestParams {

	private final List<String[]> bodyParams = new ArrayList<String[]>();

	public void addBodyParameter(String name, String value) {
		bodyParams.add(new String[] { name, value });
	}

	public List<String[]> getBodyParams() {
		return bodyParams;
	}
}
