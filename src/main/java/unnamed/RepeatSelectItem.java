/*
 * Immutable pair of a recommended duplicate and the index of its group in the model's
 * repeatFileGroups, as RepeatLoadAction builds it.
 */
package unnamed;

import com.qihoo.cleandroid.sdk.i.repeatfileclear.RepeatFileInfo;

/**
 * A recommended file (a copy that is not its group's first) and the index of its group.
 */
public class RepeatSelectItem {
    public final RepeatFileInfo fileInfo;
    public final int index;

    public RepeatSelectItem(RepeatFileInfo fileInfo, int index) {
        this.fileInfo = fileInfo;
        this.index = index;
    }
}
