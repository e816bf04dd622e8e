package com.welvodor.adapter;

import android.content.Context;

import java.util.List;

/**
 * The photos of a post on its detail page, one square cell each, as in the feed.
 */
public class DetailTopicGridViewAdapter extends IndexSquareItemAdapter {

    protected String type;

    public DetailTopicGridViewAdapter(List<String> list, Context context, String type) {
        super(list, context);
        this.type = type;
    }
}
