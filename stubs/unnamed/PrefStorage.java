// Stands in for the game SDK's preference storage, which no registry serves.
package unnamed;

import android.content.SharedPreferences;

/** The game SDK's preferences file. */
public class PrefStorage {
    public final SharedPreferences preferences;

    public PrefStorage(SharedPreferences preferences) {
        this.preferences = preferences;
    }
}
