/*
 * Wraps one trash entry as tree-row content; getCount returns the sub-entry row layout's resource
 * id rather than a count.
 */
package unnamed;

import com.qihoo.cleandroid.sdk.i.trashclear.TrashInfo;
import com.ralrobex.sdk.R;

/**
 * Content of a sub-entry row (third tree level, from an entry's "subList").
 */
public class SubTrashInfoNode implements CountProvider {
    public final TrashInfo trashInfo;

    public SubTrashInfoNode(TrashInfo trashInfo) {
        this.trashInfo = trashInfo;
    }

    @Override
    public int getCount() {
        return R.layout.trash_item_sub_info;
    }
}
