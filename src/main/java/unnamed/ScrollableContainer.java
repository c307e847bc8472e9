/*
 * Same two methods as ScrollableChild: the inner view now scrolling, and the views that can
 * scroll.
 */
package unnamed;

import android.view.View;

import java.util.List;

/**
 * A child of a consecutive scroller whose content scrolls inside it: the view that scrolls now, and
 * every view that may scroll.
 */
public interface ScrollableContainer {
    View getCurrentScrollerView();

    List<View> getScrolledViews();
}
