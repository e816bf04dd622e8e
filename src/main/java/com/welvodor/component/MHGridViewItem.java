/*
 * A LinearLayout grid cell that measures itself as a square, with its side set by the width the
 * parent allows.
 */
package com.welvodor.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class MHGridViewItem extends LinearLayout {

	/**
	 * These are static, so all instances share one pair, and each use of the (ctx, w, h)
	 * constructor overwrites it for every item.
	 */
	protected static int w = 0;
	protected static int h = 0;

	public MHGridViewItem(Context context) {
		super(context);
	}

	public MHGridViewItem(Context context,AttributeSet attrs) {
		super(context,attrs);
	}

	public MHGridViewItem(Context context,AttributeSet attrs,int defStyle) {
		super(context,attrs,defStyle);
	}

	public MHGridViewItem(Context ctx,int w,int h) {
		super(ctx);
		MHGridViewItem.w = w;
		MHGridViewItem.h = h;
	}

	// Square item: height is forced to the measured width
	@Override
	protected void onMeasure (int  widthMeasureSpec,int  heightMeasureSpec) {
		setMeasuredDimension(getDefaultSize(0,widthMeasureSpec),getDefaultSize(0,heightMeasureSpec));
		int width = getMeasuredWidth();
		// Example: with a width spec of at most 300, getDefaultSize gives 300, so both specs
		// become EXACTLY 300 and the children are laid out in a 300 by 300 box.
		widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(width,View.MeasureSpec.EXACTLY);
		heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(width,View.MeasureSpec.EXACTLY);
		super.onMeasure(widthMeasureSpec,heightMeasureSpec);
	}
}
