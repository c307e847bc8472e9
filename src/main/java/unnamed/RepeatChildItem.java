/*
 * A file row on the all-files page; getCount answers with the layout resource repeat_item_child
 * rather than a number.
 */
package unnamed;

import com.qihoo.cleandroid.sdk.i.repeatfileclear.RepeatFileInfo;
import com.ralrobex.sdk.R;

/**
 * A file under its group on the all-files page; index is its place in the group.
 */
public class RepeatChildItem extends RepeatFileItem {
    public RepeatChildItem(RepeatFileInfo fileInfo, int index) {
        super(fileInfo, index);
    }

    @Override
    public int getCount() {
        return R.layout.repeat_item_child;
    }
}
