/*
 * Wraps a list whose first item acts as a collapsible header. When the layout manager is a
 * LinearLayoutManager, the scroll listener tracks how far item 0 has scrolled out and reports it
 * to the listener as a ratio. When scrolling stops with item 0 still visible, it snaps the list so
 * that item is either fully shown or fully hidden. It also swaps stacking order inside parentView:
 * the list is brought to the front when a drag starts, and buttonRoot is brought to the front when
 * item 0 is revealed again. parentView and buttonRoot must be set before the first drag, because
 * the state-change path uses them without null checks.
 */
package com.talrobex.newbattery.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import unnamed.ContentScrollHandler;

public class ContentRecyclerView extends RecyclerView {

    /**
     * Every callback casts this listener to ContentScrollHandler, so any other implementation
     * throws ClassCastException.
     */
    public OnScrolledListener scrollListener;

    public View parentView;
    public View buttonRoot;

    public ContentRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Each constructor registers the same scroll listener, so the behaviour does not depend on
        // how the view is created.
        setupScrollListener();
    }

    public ContentRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setupScrollListener();
    }

    public ContentRecyclerView(Context context) {
        super(context);
        setupScrollListener();
    }

    public void setButtonRoot(View buttonRoot) {
        this.buttonRoot = buttonRoot;
    }

    public void setOnScrolledListener(OnScrolledListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    /**
     * 设置该列表的外层父视图，用来控制显示层次
     *
     * @param parentView 顶层root视图
     */
    public void setParent(View parentView) {
        this.parentView = parentView;
    }

    /**
     * 设置滑动状态监听
     */
    public void setupScrollListener() {
        // All scroll state lives in this anonymous listener: the top of item 0, the last
        // direction, item 0's height (-1 until it is measured) and whether the button may still be
        // raised.
        this.addOnScrollListener(new OnScrollListener() {
            /** 第一个Item的顶部偏移 */
            private int scrollOffset;
            /** 当前滑动方向 */
            private ScrollDirection direction = ScrollDirection.dd_up;
            /** 第一个Item的高度 */
            private int itemHeight = -1;
            /** 滑动时是否提升按钮的层次 */
            private boolean shouldBringFront = true;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                LayoutManager layoutManager = getLayoutManager();
                if (!(layoutManager instanceof LinearLayoutManager))
                    return;
                final LinearLayoutManager llm = (LinearLayoutManager) layoutManager;

                int itemPosition = llm.findFirstVisibleItemPosition();
                switch (itemPosition) {
                    case 0: // 第一个要显示出来的Item位置
                        if (getButtonRoot(ContentRecyclerView.this) != null && getParentView(ContentRecyclerView.this) != null) {
                            // shouldBringFront becomes false on the first drag and nothing shown
                            // here sets it back, so this raise happens only before any drag.
                            if (shouldBringFront) {
                                getButtonRoot(ContentRecyclerView.this).bringToFront(); // 提升按钮的层次到父布局的最顶层
                                getParentView(ContentRecyclerView.this).requestLayout();
                                getParentView(ContentRecyclerView.this).invalidate();
                            }
                        }
                        /*记录第一个Item的顶部位置*/
                        View child = llm.findViewByPosition(0);
                        scrollOffset = child.getTop();
                        if (getScrollListener(ContentRecyclerView.this) != null) {
                            ((ContentScrollHandler) getScrollListener(ContentRecyclerView.this)).onScrollRatio(Math.abs(scrollOffset) / (float) itemHeight);
                        }
                        break;
                    // Once item 1 is first, item 0 is fully gone and the ratio is pinned at 1.
                    // Later positions report nothing.
                    case 1:
                        if (getScrollListener(ContentRecyclerView.this) != null) {
                            // 回调已经完全滑出第1个item的偏移值
                            ((ContentScrollHandler) getScrollListener(ContentRecyclerView.this)).onScrollRatio(1.0f);
                        }
                        break;
                }

                // Positive dy means the content moves up. A dy of 0 keeps the previous direction.
                if (dy > 0) direction = ScrollDirection.dd_up;
                else if (dy < 0) direction = ScrollDirection.dd_down;
            }

            // 滑动状态改变时会回调
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                LayoutManager layoutManager = getLayoutManager();
                if (!(layoutManager instanceof LinearLayoutManager))
                    return;
                final LinearLayoutManager llm = (LinearLayoutManager) layoutManager;
                int itemPosition = llm.findFirstVisibleItemPosition();
                // At drag start the height of item 0 is measured once, and the list is raised
                // above the button so it can cover it.
                if (newState == SCROLL_STATE_DRAGGING) {
                    if (itemHeight == -1) {
                        View child = llm.findViewByPosition(0);
                        if (child != null) {
                            itemHeight = child.getHeight();
                        }
                    }
                    shouldBringFront = false;
                    ContentRecyclerView.this.bringToFront();
                    parentView.requestLayout();
                    parentView.invalidate();
                }
                // 如果拖拽滑动结束，并且第一个Item处于显示窗口
                if (newState == SCROLL_STATE_IDLE && itemPosition == 0) {
                    // Scrolling up snaps back only if less than half of item 0 is hidden. With a
                    // height of 600 and a top of -200, scrollBy(0, -200) restores it and reports
                    // 0. With a top of -400, scrollBy(0, 200) hides it and reports 1.
                    if (direction == ScrollDirection.dd_up) {
                        if (itemHeight == -1) {
                            View child = llm.findViewByPosition(0);
                            itemHeight = child.getHeight();
                        }
                        if (Math.abs(scrollOffset) < itemHeight / 2) {
                            ContentRecyclerView.this.scrollBy(0, scrollOffset);
                            // 因为列表滑动了，所以重新提升按钮布局的层次到父布局最顶层
                            buttonRoot.bringToFront();
                            parentView.requestLayout();
                            parentView.invalidate();

                            if (scrollListener != null)
                                ((ContentScrollHandler) scrollListener).onScrollRatio(0.0f);
                        } else {
                            ContentRecyclerView.this.scrollBy(0, itemHeight + scrollOffset);

                            if (scrollListener != null)
                                ((ContentScrollHandler) scrollListener).onScrollRatio(1.0f);
                        }
                    } else {
                        // Scrolling down compares the visible part instead. With a height of 600
                        // and a top of -400, the visible 200 is under 300, so the list scrolls 200
                        // further to hide the item. Otherwise it scrolls back to show the item.
                        if (itemHeight + scrollOffset < itemHeight / 2) {
                            ContentRecyclerView.this.scrollBy(0, itemHeight + scrollOffset);

                            if (scrollListener != null)
                                ((ContentScrollHandler) scrollListener).onScrollRatio(1.0f);
                        } else {
                            ContentRecyclerView.this.scrollBy(0, scrollOffset);
                            // 因为列表滑动了，所以重新提升按钮布局的层次到父布局最顶层
                            buttonRoot.bringToFront();
                            parentView.requestLayout();
                            parentView.invalidate();

                            if (scrollListener != null)
                                ((ContentScrollHandler) scrollListener).onScrollRatio(0.0f);
                        }
                    }
                }
            }

        });
    }

    /**
     * These static accessors let the anonymous listener read the outer view's fields.
     */
    public static View getParentView(ContentRecyclerView view) {
        return view.parentView;
    }

    public static View getButtonRoot(ContentRecyclerView view) {
        return view.buttonRoot;
    }

    public static OnScrolledListener getScrollListener(ContentRecyclerView view) {
        return view.scrollListener;
    }

    /** 滑动方向 */
    public enum ScrollDirection {
        dd_up, dd_down
    }

    /** 列表滑动监听 */
    public interface OnScrolledListener {
    }

}
