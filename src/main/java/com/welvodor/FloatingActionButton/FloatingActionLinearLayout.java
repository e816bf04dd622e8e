/*
 * Hides and shows a row of buttons as content scrolls. A ListView reports through the scroll
 * listener set in attachToListView, and an ObservableScrollView reports through the
 * ScrollDirectionListener callbacks. onScrollDown and onScrollUp turn each report into
 * toggle(false) or toggle(true), and toggle animates the vertical translation. The visible flag is
 * the only shared state; it keeps repeated events in one direction from restarting the animation.
 */
package com.welvodor.FloatingActionButton;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;

/**
 * A row of floating buttons (fab1..fab4) over a list or a scroll view. It slides out below the
 * screen's edge while the content scrolls down and comes back when it scrolls up.
 */
public class FloatingActionLinearLayout extends LinearLayout implements ScrollDirectionListener {

    private static final int ANIMATION_MS = 200;

    private boolean visible = true;

    public FloatingActionLinearLayout(Context context) {
        super(context);
    }

    public FloatingActionLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Follows the list's scrolling. This takes the list's OnScrollListener.
     */
    public void attachToListView(ListView listView) {
        // Replaces any scroll listener the list already had. The two fields keep the first visible
        // position and its top offset from the previous event, and both start at 0.
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            private int lastFirstItem;
            private int lastTop;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (view.getChildCount() == 0) {
                    return;
                }
                int top = view.getChildAt(0).getTop();
                // If the first row is the same, its top moving up means the content scrolled down,
                // e.g. top -10 after -4. Equal tops report nothing. If the first row changed, a
                // higher position means it scrolled down.
                if (firstVisibleItem == lastFirstItem) {
                    if (top < lastTop) {
                        onScrollDown();
                    } else if (top > lastTop) {
                        onScrollUp();
                    }
                } else if (firstVisibleItem > lastFirstItem) {
                    onScrollDown();
                } else {
                    onScrollUp();
                }
                lastFirstItem = firstVisibleItem;
                lastTop = top;
            }
        });
    }

    public void attachToScrollView(ObservableScrollView scrollView) {
        scrollView.setScrollDirectionListener(this);
    }

    @Override
    public void onScrollUp() {
        toggle(true);
    }

    @Override
    public void onScrollDown() {
        toggle(false);
    }

    private void toggle(boolean show) {
        if (visible == show) {
            return;
        }
        visible = show;
        int margin = 0;
        if (getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            margin = ((ViewGroup.MarginLayoutParams) getLayoutParams()).bottomMargin;
        }
        // Hiding moves the row down by its height plus its bottom margin, e.g. 56 + 16 = 72 px, so
        // it clears the edge. Showing returns it to 0. Without margin params the margin counts as
        // 0.
        animate().translationY(show ? 0 : getHeight() + margin).setDuration(ANIMATION_MS);
    }
}
