/*
 * Plain data holder for one list row; other code fills and reads it, and it has no logic of its
 * own.
 */
package unnamed;

import android.graphics.drawable.Drawable;

/**
 * One app in the memory-boost list: icon, name, memory it holds, and whether it is kept (locked)
 * instead of being stopped.
 */
public class AppInfo {
    public String packageName;
    public Drawable icon;
    public String name;
    public long memory;
    public boolean locked;
}
