/*
 * Supplies one shared preferences store named "default_pref", created on the first call to
 * getInstance.
 */
package unnamed;

import android.content.Context;

public class DefaultPreferences extends BasePreferences {

    public static DefaultPreferences instance;

    public DefaultPreferences(Context context, String name) {
        super(name);
    }

    public static DefaultPreferences getInstance() {
        // The fast path skips the lock once the store exists; the second null check inside the
        // lock stops two threads from both creating it.
        if (instance != null) {
            return instance;
        }
        synchronized (DefaultPreferences.class) {
            if (instance == null) {
                instance = new DefaultPreferences(AppUtils.application, "default_pref");
            }
        }
        return instance;
    }


    /** Same as getInstance(). */
    public static DefaultPreferences get() {
        return getInstance();
    }
}
