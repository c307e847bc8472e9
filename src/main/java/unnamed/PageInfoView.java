/*
 * Text view that shows PageTracker.currentPage only when show is called; it does not update by
 * itself.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Debug overlay text naming the page now in front.
 */
public class PageInfoView extends AppCompatTextView {

    public PageInfoView(Context context) {
        super(context);
    }

    public void show(boolean visible) {
        // Read once into a local, since the volatile field may change between the check and the
        // use.
        PageTracker.PageRecord page = PageTracker.currentPage;
        // E.g. "MainActivity (new)" for a first stay, or an empty string when nothing is tracked.
        setText(page == null ? "" : page.className + (page.newPage == 1 ? " (new)" : ""));
        setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
