/*
 * Copies the varargs into a mutable list in the same order. It points every item at the given
 * activity, overwriting any earlier value.
 */
package unnamed;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The home tab's guide dialogs, in the order they are tried, all bound to one activity.
 */
public class GuideManager {
    public final List<GuideItem> items;

    public GuideManager(Activity activity, GuideItem... items) {
        this.items = new ArrayList<>(Arrays.asList(items));
        for (GuideItem item : items) {
            item.activity = activity;
        }
    }
}
