/*
 * Pairs an int pages value, 0 until set, with a list of Information records, both set and read
 * through plain accessors.
 */
package com.welvodor.bean;

import java.io.Serializable;
import java.util.List;

public class SearchFriendBean implements Serializable {

	private int pages;

	private List<Information> list;

	public void setPages(int pages) {
		this.pages = pages;
	}

	public void setList(List<Information> list) {
		this.list = list;
	}

	public int getPages() {
		return pages;
	}

	public List<Information> getList() {
		return list;
	}

}
