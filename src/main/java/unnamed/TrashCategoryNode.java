/*
 * Wraps one trash category as tree-row content; getCount returns the category row layout's
 * resource id rather than a count.
 */
package unnamed;

import com.qihoo.cleandroid.sdk.i.trashclear.TrashCategory;
import com.ralrobex.sdk.R;

/**
 * Content of a trash category row (first tree level).
 */
public class TrashCategoryNode implements CountProvider {
    public final TrashCategory category;

    public TrashCategoryNode(TrashCategory category) {
        this.category = category;
    }

    @Override
    public int getCount() {
        return R.layout.trash_item_category;
    }
}
