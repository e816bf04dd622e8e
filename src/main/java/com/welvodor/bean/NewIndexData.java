/*
 * A BaseList whose element type is NewIndexItem; it adds no members.
 */
package com.welvodor.bean;

import com.welvodor.base.BaseList;

public class NewIndexData extends BaseList<NewIndexItem> {
}
