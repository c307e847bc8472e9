/*
 * Base of the file rows: pairs an engine RepeatFileInfo with an index whose meaning depends on the
 * subclass; subclasses supply the layout through getCount.
 */
package unnamed;

import com.qihoo.cleandroid.sdk.i.repeatfileclear.RepeatFileInfo;

/**
 * A file row of the duplicate-file lists: the file and its index (in its group on the all-files
 * page, of its group on the recommended page).
 */
public abstract class RepeatFileItem implements CountProvider {
    public final RepeatFileInfo fileInfo;
    public final int index;

    public RepeatFileItem(RepeatFileInfo fileInfo, int index) {
        this.fileInfo = fileInfo;
        this.index = index;
    }
}
