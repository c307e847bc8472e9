/*
 * Holds the data of one usage row. The icon comes from either iconResId or iconDrawable, and
 * getItemType always reports TYPE_USAGE (11).
 */
package unnamed;

import android.graphics.drawable.Drawable;

/**
 * A usage row: an icon (resource or drawable), a text and a time text.
 */
public class PowerUsageItem extends PowerUseItem {
    public int iconResId;
    public Drawable iconDrawable;
    public String content;
    public String time;

    public PowerUsageItem() {
    }

    public PowerUsageItem(int iconResId, String content, String time) {
        this.iconResId = iconResId;
        this.content = content;
        this.time = time;
    }

    @Override
    public int getItemType() {
        return TYPE_USAGE;
    }
}
