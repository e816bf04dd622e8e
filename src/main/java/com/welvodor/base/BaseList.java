package com.welvodor.base;

import java.util.List;

/**
 * One page of a list reply with the page count.
 */
public class BaseList<T> {

	private int pages;
	private List<T> list;

	public List<T> getList() {
		return list;
	}

	public int getPages() {
		return pages;
	}
}
