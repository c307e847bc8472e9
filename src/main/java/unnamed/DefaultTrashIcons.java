/*
 * Trash icon set that starts with an empty int-to-int icon map and adds no entries to it.
 */
package unnamed;

import android.util.SparseIntArray;

public class DefaultTrashIcons extends TrashIconBase {

    public DefaultTrashIcons() {
        iconMap = new SparseIntArray();
    }

}
