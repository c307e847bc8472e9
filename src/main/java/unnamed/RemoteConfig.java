/*
 * Process-wide store of remote ad and lock-screen values. Holder.INSTANCE creates the single
 * RemoteConfig the first time Holder is used. Its Config fields are volatile, so a value written
 * on one thread is seen by readers on others. Parts never set stay null for callers to test.
 */
package unnamed;

import org.json.JSONObject;

/**
 * The remote switches of the lock-screen and pop-up ads. Parts the server has not sent are null, and the
 * lock screen then follows the user's own switch.
 */
public class RemoteConfig {

    public static class Holder {
        /**
         * Class initialization of Holder runs once, so there is exactly one instance, created on
         * first use.
         */
        public static final RemoteConfig INSTANCE = new RemoteConfig();
    }

    public final Config config = new Config();

    public Config getConfig() {
        return config;
    }

    /** The values of the remote config. */
    public static class Config {
        public static final String KEY_SOURCE = "lock_screen_trigger_source";

        /** The ad positions part ("ldsadsconfig"); null when none was sent. */
        public volatile JSONObject adsConfig;
        /** The general (pop-up) ad part; null when none was sent. */
        public volatile JSONObject generalAdConfig;
        /** The lock screen switch; null follows the user's switch. */
        public volatile Boolean lockScreenOn;
        /** The banner ad position of the lock screen page. */
        public volatile String adKey = "lock_screen_banner";

        public JSONObject getAdsConfig() {
            return adsConfig;
        }

        public JSONObject getGeneralAdConfig() {
            return generalAdConfig;
        }

        public boolean isLockScreenOn() {
            // Reading the volatile field once into a local keeps the null test and the unboxing on
            // the same value, even if another thread writes in between.
            Boolean on = lockScreenOn;
            // Example: null defers to LockScreenManager's switch, while FALSE gives false whatever
            // the user chose.
            return on != null ? on : LockScreenManager.getInstance().isEnabled();
        }

        /** True when the remote config handles this general ad key itself; it handles none. */
        public boolean interceptGeneralAdKey(String key, JSONObject value) {
            return false;
        }

        public String getAdKey() {
            return adKey;
        }

        /** Keeps the event that last opened the lock screen (screen off, unlock, power). */
        public void saveSource(String source) {
            // Stored under KEY_SOURCE through SpHelper, so each call replaces the previous source.
            SpHelper.putString(KEY_SOURCE, source);
        }
    }
}
