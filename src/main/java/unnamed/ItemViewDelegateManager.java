/*
 * Picks the delegate for a list item by asking each registered ItemViewDelegate, in ascending key
 * order, whether it handles the item at that position.
 */
package unnamed;

import android.util.Log;

import androidx.collection.SparseArrayCompat;

public class ItemViewDelegateManager<T> {

    // 存放 ItemViewDelegate
    public SparseArrayCompat<ItemViewDelegate> delegates = new SparseArrayCompat<>();

    /**
     * 根据数据和位置获取 ItemViewDelegate
     */
    public final ItemViewDelegate getDelegateForItem(T data, int position) {
        int size = delegates.size();
        for (int i = 0; i < size; i++) {
            ItemViewDelegate delegate = delegates.valueAt(i);
            if (delegate.isForViewType(data, position)) {
                return delegate;
            }
        }
        // When no delegate matches, an error is logged and null is returned, so callers must
        // handle null.
        Log.e("ItemViewDelegateManager", "No ItemViewDelegateManager added that matches position=" + position + " in data source");
        return null;
    }

}
