/*
 * Reads two counters from PrefsStore and compares their ratio with the configured threshold.
 */
package unnamed;

/**
 * Tells whether this user counts as a "junk user" for the cache loader: one who has been shown more
 * than 10 ads and clicked fewer of them than the configured share ({@link AdConfig#junkUserThreshold}).
 */
public class DataVersionManager {
    public static final String KEY_SHOW_COUNT = "sp_key_show_all_ad_time";
    public static final String KEY_CLICK_COUNT = "sp_key_click_all_ad_time";

    public static boolean isJunkUser() {
        int shown = PrefsStore.getInt(KEY_SHOW_COUNT, 0);
        // 10 or fewer ads shown never counts as junk, which also rules out dividing by 0.
        if (shown <= 10) {
            return false;
        }
        int clicked = PrefsStore.getInt(KEY_CLICK_COUNT, 0);
        // Floating-point division, e.g. 1 click in 40 shows is 0.025, so with a threshold of 0.05
        // the user counts as junk.
        return clicked / (double) shown < AdConfig.SingletonHolder.instance.junkUserThreshold;
    }
}
