/*
 * A ScrollView holds a single child, so the constructor adds one vertical LinearLayout through
 * super.addView. Every addView override then sends later children, inflated ones included, into
 * that column instead. Scroll moves go to the one listener set by
 * setOnVerticalScrollChangeListener, and setState lays the column out again and can reset the
 * position.
 */
package com.qihoo360.mobilesafe.opti.library.consecutivescroller;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/**
 * Scroll view whose children are stacked top to bottom and scrolled as one column, so a list and a
 * web page under it read as one page. Children added to it go into an inner vertical layout.
 */
public class ConsecutiveScrollerLayout extends ScrollView {

    /** Vertical scroll changes of the layout. */
    public interface c {
        default void onScrollChange(View v, int scrollY, int oldScrollY) {
        }
    }

    public final LinearLayout column;
    public c scrollListener;

    public ConsecutiveScrollerLayout(Context context) {
        this(context, null);
    }

    public ConsecutiveScrollerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Fill viewport stretches the column to at least the view's height when its content is
        // shorter.
        setFillViewport(true);
        column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        super.addView(column, -1, new ScrollView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void addView(View child) {
        column.addView(child);
    }

    @Override
    public void addView(View child, int index) {
        column.addView(child, index);
    }

    @Override
    public void addView(View child, ViewGroup.LayoutParams params) {
        // The given params are wrapped in LinearLayout.LayoutParams, the type the column expects
        // for its children.
        column.addView(child, new LinearLayout.LayoutParams(params));
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        column.addView(child, index, new LinearLayout.LayoutParams(params));
    }

    public void setOnVerticalScrollChangeListener(c listener) {
        scrollListener = listener;
    }

    /**
     * Called when a child's content changed size: lays the column out again and, when scrollToTop
     * is true, goes back to the top if the content got shorter than the scroll position.
     */
    public void setState(boolean force, boolean scrollToTop) {
        column.requestLayout();
        // When the column is no taller than the view there is nothing left to scroll, so a
        // leftover offset is cleared. For example, a 400 px column in a 600 px view with scrollY
        // 120 goes back to 0.
        if (scrollToTop && getScrollY() > 0 && column.getHeight() <= getHeight()) {
            scrollTo(0, 0);
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null) {
            // t is the new vertical scroll position and oldt the previous one.
            scrollListener.onScrollChange(this, t, oldt);
        }
    }
}
