/*
 * Holds one shared map from trash category id to drawable resource; it is filled elsewhere.
 */
package unnamed;

import android.util.SparseIntArray;

/**
 * Icons of the special-clean (chat app) trash categories: category id to drawable.
 */
public class TrashIconBase {
    public SparseIntArray iconMap;
}
