package com.welvodor.FloatingActionButton;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A ScrollView that reports the direction it scrolls in to a ScrollDirectionListener. Moves of
 * fewer than a few pixels are not reported, so a shaking finger does not flip the direction.
 */
public class ObservableScrollView extends ScrollView {

    private static final int THRESHOLD_DP = 4;

    private ScrollDirectionListener scrollDirectionListener;
    private final int threshold;

    public ObservableScrollView(Context context) {
        this(context, null);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        threshold = (int) (THRESHOLD_DP * context.getResources().getDisplayMetrics().density);
    }

    public void setScrollDirectionListener(ScrollDirectionListener scrollDirectionListener) {
        this.scrollDirectionListener = scrollDirectionListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollDirectionListener == null || Math.abs(t - oldt) < threshold) {
            return;
        }
        if (t > oldt) {
            scrollDirectionListener.onScrollDown();
        } else {
            scrollDirectionListener.onScrollUp();
        }
    }
}
