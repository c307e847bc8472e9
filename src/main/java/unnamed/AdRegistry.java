/*
 * Keeps one shared, lazily created list of ad items and finds an item in it by exact name and
 * type. The list is public and is filled by other code, and a lookup returns the first match or
 * null.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class AdRegistry {
    public static AdRegistry sInstance;
    public List<AdItem> items;

    public static AdRegistry getInstance() {
        if (sInstance == null) {
            // The 3 is only the starting capacity of the ArrayList, so the list can still grow
            // past three items.
            sInstance = new AdRegistry(3);
        }
        return sInstance;
    }

    public AdRegistry(int capacity) {
        this.items = new ArrayList<>(capacity);
    }

    public AdItem findItem(String name, String type) {
        if (name == null || type == null) {
            return null;
        }
        List<AdItem> list = this.items;
        if (list == null) {
            return null;
        }
        int size = list.size();
        for (int i = 0; i < size; i++) {
            AdItem adItem = this.items.get(i);
            // Null entries are skipped. Because the scan runs in list order, the first matching
            // item is returned and any later duplicate is never reached.
            if (adItem != null && adItem.name.equals(name) && adItem.type.equals(type)) {
                return adItem;
            }
        }
        return null;
    }
}
