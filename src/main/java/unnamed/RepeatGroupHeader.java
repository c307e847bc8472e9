/*
 * Header row of a duplicate group on the all-files page. It keeps the engine's RepeatFileGroup and
 * a display path, and getCount answers with the layout resource repeat_item_group.
 */
package unnamed;

import com.qihoo.cleandroid.sdk.i.repeatfileclear.RepeatFileGroup;
import com.ralrobex.sdk.R;

/**
 * The header row of a group on the all-files page: the group and the path of its first file.
 */
public class RepeatGroupHeader implements CountProvider {
    public final RepeatFileGroup fileGroup;
    public final String shortPath;

    public RepeatGroupHeader(RepeatFileGroup fileGroup, String shortPath) {
        this.fileGroup = fileGroup;
        this.shortPath = shortPath;
    }

    @Override
    public int getCount() {
        return R.layout.repeat_item_group;
    }
}
