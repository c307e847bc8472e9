/*
 * Lets the consecutive scroller reach the inner views that scroll: the active one and every
 * candidate.
 */
package unnamed;

import android.view.View;

import java.util.List;

/**
 * A child of ConsecutiveScrollerLayout that scrolls inside itself: the view scrolling now and all
 * views that can scroll.
 */
public interface ScrollableChild {
    View getCurrentScrollerView();

    List<View> getScrolledViews();
}
