/*
 * Reads the switch from DefaultPreferences under KEY_SWITCH, with false as the default; this class
 * never writes it.
 */
package unnamed;

/**
 * The night mode switch as stored by the night mode binder (off unless switched on).
 */
public class NightModeSettings {
    public static final String KEY_SWITCH = "sp_key_night_mode_switch";

    public static boolean isEnabled() {
        return DefaultPreferences.getInstance().getBoolean(KEY_SWITCH, false);
    }
}
