/*
 * Wraps one trash entry as tree-node content, and getCount gives the row layout the adapter
 * inflates for it.
 */
package unnamed;

import com.qihoo.cleandroid.sdk.i.trashclear.TrashInfo;
import com.ralrobex.sdk.R;

/**
 * Content of a trash entry row (second tree level).
 */
public class TrashInfoNode implements CountProvider {
    public final TrashInfo trashInfo;

    public TrashInfoNode(TrashInfo trashInfo) {
        this.trashInfo = trashInfo;
    }

    @Override
    public int getCount() {
        return R.layout.trash_item_info;
    }
}
