/*
 * A BaseList whose element type is RecommendItem; it adds no members.
 */
package com.welvodor.bean;

import com.welvodor.base.BaseList;

public class IndexData extends BaseList<RecommendItem> {
}
