/*
 * Shows a post's photos in a grid of image views 100 dp tall; a recycled view is reused as it is,
 * and each photo string is handed to Util.SetImage with its view.
 */
package com.welvodor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.welvodor.helper.DensityUtils;
import com.welvodor.utils.Util;

import java.util.List;

/**
 * The photos of a post in a grid, each a square cell.
 */
public class IndexSquareItemAdapter extends AppAdapter<String> {

    public IndexSquareItemAdapter(List<String> list, Context context) {
        super(list, context);
    }

    @Override
    protected View createView(int position, View convertView, ViewGroup parent) {
        ImageView imageView = (ImageView) convertView;
        if (imageView == null) {
            imageView = new ImageView(context);
            // Width fills the column, and a height of 100 dp converted to pixels keeps every cell
            // the same size.
            imageView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(context, 100)));
            // Centre crop fills the cell whatever the photo's shape, trimming the edges.
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        Util.SetImage(list.get(position), imageView);
        return imageView;
    }
}
