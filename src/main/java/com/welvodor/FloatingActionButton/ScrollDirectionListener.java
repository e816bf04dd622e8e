/*
 * Callback contract with two hooks, one for upward and one for downward list scrolling.
 */
package com.welvodor.FloatingActionButton;

/**
 * 列表的滚动方向监听
 *
 */
public interface ScrollDirectionListener {

    void onScrollUp();

    void onScrollDown();
}
