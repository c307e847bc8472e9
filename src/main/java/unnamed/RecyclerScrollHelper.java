/*
 * Reports the visible adapter range of a linear list from two hooks. A scroll listener fires when
 * scrolling settles to idle. A layout-change listener covers the first layout and later size
 * changes.
 */
package unnamed;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Tells a listener which adapter positions of a list are on screen, after each layout and each
 * finished scroll.
 */
public class RecyclerScrollHelper {

    /** Receives the first and last visible adapter positions. */
    public interface Listener {
        void onVisibleRange(int first, int last);
    }

    public void attach(final RecyclerView recyclerView, final LinearLayoutManager layoutManager,
            final Listener listener) {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView view, int newState) {
                // Drags and flings are ignored until the list stops, so each scroll is reported
                // once.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    report(layoutManager, listener);
                }
            }
        });
        // Each attach adds both listeners again, so attaching the same list twice reports every
        // range twice.
        recyclerView.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) ->
                report(layoutManager, listener));
    }

    public static void report(LinearLayoutManager layoutManager, Listener listener) {
        int first = layoutManager.findFirstVisibleItemPosition();
        int last = layoutManager.findLastVisibleItemPosition();
        // Nothing is reported when no item is laid out (NO_POSITION, as for an empty list) or when
        // the range is inverted.
        if (first != RecyclerView.NO_POSITION && last >= first) {
            listener.onVisibleRange(first, last);
        }
    }
}
