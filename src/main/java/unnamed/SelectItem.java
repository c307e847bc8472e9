/*
 * A recommended-page file row that reuses RepeatFileItem with its own layout. getCount here
 * returns that layout resource id, not a count.
 */
package unnamed;

import com.qihoo.cleandroid.sdk.i.repeatfileclear.RepeatFileInfo;
import com.ralrobex.sdk.R;

/**
 * A recommended file on the recommended page; index is the place of its group.
 */
public class SelectItem extends RepeatFileItem {
    public SelectItem(RepeatFileInfo fileInfo, int index) {
        super(fileInfo, index);
    }

    @Override
    public int getCount() {
        return R.layout.repeat_item_select;
    }
}
