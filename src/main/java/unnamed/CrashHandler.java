/*
 * Combines two roles. A static helper returns the crash folder under the app's files directory,
 * creating it on first use. A lazily held instance carries an AdState that answers the ad cache:
 * it sends reports to StatisticsUploader, reads the first launch time from the "ad_configs_file"
 * store, and hands out per-type default slot lists.
 */
package unnamed;

import java.io.File;

/**
 * Where crash reports are kept: "crash_report" holds the latest report, "crash_reported" the
 * copy that was last sent.
 */
public class CrashHandler {

    /**
     * The crash folder inside the app's files, created if missing.
     */
    public static File getCrashDir() {
        File dir = new File(AppContext2.application.getFilesDir(), "crash");
        if (!dir.exists()) {
            // Creating the folder here lets callers write into it without a check of their own.
            dir.mkdirs();
        }
        return dir;
    }

    /** The one instance, as the ad cache reaches it. */
    public static class InstanceHolder {
        /**
         * Holder-class idiom: the instance is created on first access to InstanceHolder, and class
         * initialisation runs only once even under concurrent access, without locks.
         */
        public static final CrashHandler instance = new CrashHandler();
    }

    /** What the ad cache asks of the app: where to report, when the app first started, default slots. */
    public final AdState state = new AdState();

    /** The app's answers to the ad cache ({@link AdCacheManager}). */
    public static class AdState {
        /** Default slot groups per ad type, used when the config names none; empty unless put in. */
        public final java.util.Map<String, java.util.List<AdItem>> defaultAdLists = new java.util.concurrent.ConcurrentHashMap<>();

        /**
         * Forwards key and value unchanged to StatisticsUploader.recordEvent.
         */
        public void report(String key, String value) {
            StatisticsUploader.getInstance().recordEvent(key, value);
        }

        /** When the app first started, as the ad loaders record it (0 if not yet known). */
        public long getFirstLaunchTime() {
            return SpHelper.getLong(AdManager2.ListenerHolder.KEY_FIRST_TIME, 0L, "ad_configs_file");
        }

        public java.util.List<AdItem> getDefaultAdList(String adType) {
            // Returns null for a type nobody put in; a null adType throws NullPointerException,
            // because ConcurrentHashMap rejects null keys.
            return defaultAdLists.get(adType);
        }
    }
}
