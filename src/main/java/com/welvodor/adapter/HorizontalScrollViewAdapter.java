package com.welvodor.adapter;

/**
 * Adapter type of the horizontal image rows of ApplyStudyActivity, which declares a field of this
 * type and builds its rows itself.
 */
public class HorizontalScrollViewAdapter {
}
