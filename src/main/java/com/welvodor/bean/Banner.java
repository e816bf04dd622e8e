package com.welvodor.bean;

import java.io.Serializable;

/**
 * A banner and its link.
 */
public class Banner implements Serializable {

	private String url;

	public String getUrl() {
		return url;
	}
}
