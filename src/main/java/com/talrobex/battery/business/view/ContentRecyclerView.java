/*
 * RecyclerView that treats item 0 as a collapsible header. When the user lets go with the header
 * partly visible, the list snaps so the header is either fully shown or fully scrolled away. It
 * reports a 0 to 1 collapse fraction to ScrollListener and switches z-order between itself and
 * buttonRoot inside parentView. Only a LinearLayoutManager is handled; any other layout manager
 * leaves both callbacks inert. parentView and buttonRoot must be set before the first drag,
 * because the state handler uses them directly.
 */
package com.talrobex.battery.business.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class ContentRecyclerView extends RecyclerView {

  /**
   * Records the sign of the last non-zero dy; dd_up means dy > 0, with content moving up.
   */
  public static enum ScrollDirection {
    dd_up, dd_down
  }

  public View parentView;
  public View buttonRoot;
  public ScrollListener scrollListener;

  public ContentRecyclerView(Context context) {
    super(context);
    initScrollListener();
  }

  /**
   * Static accessors that the anonymous scroll listener uses to read this view's fields.
   */
  public static View getParentView(ContentRecyclerView view) {
    return view.parentView;
  }

  public static View getButtonRoot(ContentRecyclerView view) {
    return view.buttonRoot;
  }

  public static ScrollListener getScrollListener(ContentRecyclerView view) {
    return view.scrollListener;
  }

  public interface ScrollListener {
    void onScrollProgress(float progress);
  }

  public void setButtonRoot(View buttonRoot) {
    this.buttonRoot = buttonRoot;
  }

  public void setOnScrolledListener(ScrollListener scrollListener) {
    this.scrollListener = scrollListener;
  }

  public void setParent(View parent) {
    this.parentView = parent;
  }

  public void initScrollListener() {
    this.addOnScrollListener(new OnScrollListener() {
      // scrolledOffset is the top of item 0, zero or negative while the header is partly scrolled
      // off. headerHeight stays -1 until it is measured once. syncEnabled is cleared on the first
      // drag and is not set again in this listener, so after that onScrolled stops bringing
      // buttonRoot forward.
      public int scrolledOffset;
      public ScrollDirection scrollDirection = ScrollDirection.dd_up;
      public int headerHeight = -1;         // 头部高度
      public boolean syncEnabled = true;

      @Override
      public void onScrollStateChanged(final RecyclerView recyclerView, int newState) {
        LayoutManager layoutManager = getLayoutManager();
        if (!(layoutManager instanceof LinearLayoutManager)) {
          return;
        }
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
        int firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
        // When a drag starts, the header height is measured once if still unknown, and the list is
        // brought in front of buttonRoot.
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
          if (headerHeight == -1) {
            View headerView = linearLayoutManager.findViewByPosition(0);
            if (headerView != null) {
              headerHeight = headerView.getHeight();
            }
          }
          syncEnabled = false;
          bringToFront();
          parentView.requestLayout();
          parentView.invalidate();
        }
        // 松手默认把itemView顶部刷新到屏幕顶部
        if (newState == RecyclerView.SCROLL_STATE_IDLE && firstVisibleItemPosition == 0) {
          if (scrollDirection == ScrollDirection.dd_up) {
            if (headerHeight == -1) {
              View headerView = linearLayoutManager.findViewByPosition(0);
              headerHeight = headerView.getHeight();
            }
            // After an upward fling, if less than half the header is hidden, scrolling by the
            // negative offset reveals it fully and reports 0; otherwise the remainder is scrolled
            // away and 1 is reported. With header 400: offset -150 gives scrollBy(0, -150), while
            // offset -250 gives scrollBy(0, 150).
            if (Math.abs(scrolledOffset) < headerHeight / 2) {
              scrollBy(0, scrolledOffset); // scrolledOffset负数,在顶部
              buttonRoot.bringToFront();
              parentView.requestLayout();
              parentView.invalidate();
              if (scrollListener != null) {
                scrollListener.onScrollProgress(0);
              }
            } else {
              scrollBy(0, headerHeight + scrolledOffset); // scrolledOffset负数,在顶部
              if (scrollListener != null) {
                scrollListener.onScrollProgress(1);
              }
            }
          } else {
            // After a downward fling, the check compares the visible part with half the header.
            // With header 400, offset -250 leaves 150 visible, so the list scrolls 150 and reports
            // 1; offset -150 leaves 250 visible, so the header is restored. At exactly half, this
            // branch expands while the upward branch collapses.
            if (headerHeight + scrolledOffset < headerHeight / 2) {
              scrollBy(0, headerHeight + scrolledOffset); // scrolledOffset负数,在顶部
              if (scrollListener != null) {
                scrollListener.onScrollProgress(1);
              }
            } else {
              scrollBy(0, scrolledOffset); // scrolledOffset负数,在顶部
              buttonRoot.bringToFront();
              parentView.requestLayout();
              parentView.invalidate();
              if (scrollListener != null) {
                scrollListener.onScrollProgress(0);
              }
            }
          }
        }
      }

      @Override
      public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        LayoutManager layoutManager = getLayoutManager();
        if (!(layoutManager instanceof LinearLayoutManager)) {
          return;
        }
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
        int firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
        if (firstVisibleItemPosition == 0) {
          if (getButtonRoot(ContentRecyclerView.this) != null && getParentView(ContentRecyclerView.this) != null && syncEnabled) {
            getButtonRoot(ContentRecyclerView.this).bringToFront();
            getParentView(ContentRecyclerView.this).requestLayout();
            getParentView(ContentRecyclerView.this).invalidate();
          }
          View headerView = linearLayoutManager.findViewByPosition(0);
          // Progress is the hidden fraction of the header; for example, top -100 with height 400
          // reports 0.25.
          scrolledOffset = headerView.getTop();
          if (getScrollListener(ContentRecyclerView.this) != null) {
            getScrollListener(ContentRecyclerView.this).onScrollProgress(Math.abs(scrolledOffset) / (float) headerHeight);
          }
        }
        // When item 1 is the first visible item, the header is entirely off-screen, so the
        // fraction is pinned at 1.
        if (firstVisibleItemPosition == 1) {
          if (getScrollListener(ContentRecyclerView.this) != null) {
            getScrollListener(ContentRecyclerView.this).onScrollProgress(1);
          }
        }
        // A dy of 0 keeps the previous direction, which the idle handler then uses.
        if (dy > 0) {
          scrollDirection = ScrollDirection.dd_up;
        } else if (dy < 0) {
          scrollDirection = ScrollDirection.dd_down;
        }
      }
    });
  }


  public ContentRecyclerView(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    initScrollListener();
  }

  public ContentRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initScrollListener();
  }
}
