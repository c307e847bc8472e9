/*
 * A ViewPager that exposes its pages to a consecutive scroll parent through ScrollableChild. It
 * reports the page aligned with the current scroll offset as the scroller view and lists every
 * child as scrolled. When it is the last child of a ConsecutiveScrollerLayout and adjustHeight is
 * positive, it caps its height at the parent's measured height minus adjustHeight.
 */
package com.qihoo360.mobilesafe.opti.library.consecutivescroller;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

import unnamed.ScrollableChild;

public class ConsecutiveViewPager extends ViewPager implements ScrollableChild
{
    /**
     * Pixels subtracted from the parent's height; zero or less turns off the cap.
     */
    public int adjustHeight;

    public ConsecutiveViewPager(@NonNull Context context)
    {
        super(context);
    }

    public ConsecutiveViewPager(@NonNull Context context, @Nullable AttributeSet attrs)
    {
        super(context, attrs);
    }

    public int getAdjustHeight()
    {
        return adjustHeight;
    }

    @Override
    public View getCurrentScrollerView()
    {
        int count = getChildCount();
        for (int i = 0; i < count; i++)
        {
            View child = getChildAt(i);
            // A page counts as current when its left edge equals scrollX plus left padding, e.g.
            // page 2 at x 2160 when scrollX is 2160. Mid-swipe no page matches, so the pager
            // itself is returned.
            if (child.getX() == getScrollX() + getPaddingLeft())
            {
                return child;
            }
        }
        return this;
    }

    @Override
    public List<View> getScrolledViews()
    {
        // Every child is included, not only the visible page.
        List<View> scrolledViews = new ArrayList<>();
        int childCount = getChildCount();
        if (childCount > 0)
        {
            for (int i = 0; i < childCount; i++)
            {
                scrolledViews.add(getChildAt(i));
            }
        }

        return scrolledViews;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        ViewParent parent = getParent();
        boolean isLastElement = false;
        if (parent instanceof ConsecutiveScrollerLayout)
        {
            ViewGroup scrollerLayout = (ConsecutiveScrollerLayout) parent;
            isLastElement = scrollerLayout.indexOfChild(this) == scrollerLayout.getChildCount() - 1;
        }

        if (isLastElement && adjustHeight > 0)
        {
            // For example, a parent height of 2000 and adjustHeight 300 give exceptHeight 1700.
            int height = ((ConsecutiveScrollerLayout) getParent()).getMeasuredHeight();
            int exceptHeight = height - adjustHeight;

            // This returns the spec size for EXACTLY and AT_MOST and 0 for UNSPECIFIED. A spec of
            // 1900 therefore gives a size of 1700, and the original mode is kept.
            int defaultSize = getDefaultSize(0, heightMeasureSpec);

            int size = Math.min(exceptHeight, defaultSize);

            int mode = MeasureSpec.getMode(heightMeasureSpec);

            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(size, mode));
        }
        else
        {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    public void setAdjustHeight(int adjustHeight)
    {
        // Layout is requested only when the value actually changes.
        if (this.adjustHeight != adjustHeight)
        {
            this.adjustHeight = adjustHeight;
            requestLayout();
        }
    }
}
