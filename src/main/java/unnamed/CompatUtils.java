/*
 * Thin wrappers that store and read small values under fixed keys through SpHelper: the time the
 * deep clear page opened and the packages the one-key clean keeps. The boost check is handed to
 * AppContext2.
 */
package unnamed;

/**
 * Small records kept between screens: when the deep clear page was last opened.
 */
public class CompatUtils {
    public static final String KEY_DEEP_CLEAR_TIME = "sp_key_deep_clear_created_time";

    /**
     * Records that the deep clear page was opened now.
     */
    public static void onDeepClearCreated() {
        // Wall-clock time, so a change of the device clock shifts what later reads compare
        // against.
        SpHelper.putLong(KEY_DEEP_CLEAR_TIME, System.currentTimeMillis());
    }

    /**
     * Time in milliseconds the deep clear page was last opened, or 0 if it never was.
     */
    public static long getTimestamp() {
        return SpHelper.getLong(KEY_DEEP_CLEAR_TIME, 0L);
    }

    /**
     * True when the memory boost (clean function 5) finished less than 10 minutes ago, so the boost
     * page goes straight to its result.
     */
    public static boolean shouldShowResultDirectly() {
        return AppContext2.isCleanFunctionRecentlyUsed(5);
    }

    public static final String KEY_KEEP_PACKAGES = "sp_key_clean_keep_packages";

    /**
     * Saves the packages the one-key clean leaves running (the keys of entries), comma separated.
     */
    public static void save(java.util.Map<String, String> entries) {
        // Only the map's keys are stored and its values are dropped; an empty map stores an empty
        // string, and the order follows the map's key iteration.
        SpHelper.putString(KEY_KEEP_PACKAGES, android.text.TextUtils.join(",", entries.keySet()));
    }
}
