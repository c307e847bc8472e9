/*
 * Uses the same layout id as SelectItem, so binder and item agree. All binding logic comes from
 * ChildItemBinder.
 */
package unnamed;

import com.ralrobex.sdk.R;

/**
 * Binder of a file row of the recommended page (same row as on the all-files page).
 */
public class SelectItemBinder extends ChildItemBinder {

    public SelectItemBinder(RepeatActionListener listener, RepeatItemCallbacks checker) {
        super(listener, checker);
    }

    @Override
    public int getCount() {
        return R.layout.repeat_item_select;
    }
}
