/*
 * Single shared instance holding the callback map. Each callback reports a request's end as three
 * flags: failed, added and exists.
 */
package unnamed;

import android.util.SparseArray;

/**
 * Pending desktop-shortcut requests: each waits, keyed by its shortcut key's hashCode, for the
 * shortcut-added broadcast (ShortcutInOReceiver), which calls it once and removes it.
 */
public class ShortcutRegistry {

    /** Told how a shortcut request ended. */
    public interface Callback {
        void onResult(boolean failed, boolean added, boolean exists);
    }

    public static final ShortcutRegistry instance = new ShortcutRegistry();

    public final SparseArray<Callback> callbacks = new SparseArray<Callback>();

    public static ShortcutRegistry getInstance() {
        return instance;
    }
}
