/*
 * On each down or move event, tells the view's parent chain whether to keep out of the gesture,
 * based on whether the view can scroll up or down.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

/**
 * Touch listener of an embedded web view: while its page can still scroll, the parents are asked not
 * to take the gesture, so the page scrolls first. The touch itself is left to the view.
 */
public class TouchHandler implements View.OnTouchListener {
    public final View view;

    public TouchHandler(View view) {
        this.view = view;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            // -1 checks upward and 1 checks downward scrolling, so a page that can scroll either
            // way keeps the gesture, even at an edge.
            boolean canScroll = view.canScrollVertically(-1) || view.canScrollVertically(1);
            ViewParent parent = view.getParent();
            if (parent != null) {
                // The request is passed on up through every ancestor ViewGroup, so outer scrolling
                // containers hold back too.
                parent.requestDisallowInterceptTouchEvent(canScroll);
            }
        }
        return false;
    }
}
