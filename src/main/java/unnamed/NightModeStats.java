/*
 * record reads the count, adds one and writes it back under KEY_COUNT; getCount gives 0 before the
 * first record.
 */
package unnamed;

/**
 * Counts how often night mode was applied (kept in the preferences).
 */
public class NightModeStats {
    public static final String KEY_COUNT = "night_mode_apply_count";

    public void record() {
        SpHelper.putInt(KEY_COUNT, getCount() + 1);
    }

    public int getCount() {
        return SpHelper.getInt(KEY_COUNT, 0);
    }
}
