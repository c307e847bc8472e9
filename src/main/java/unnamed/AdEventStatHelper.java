/*
 * Forwards cache-loader ad events to the shared StatisticsUploader and ties the SDK manager's
 * logging to ad clicks.
 */
package unnamed;

/**
 * Reports ad events of the cache loader to the app's statistics.
 */
public class AdEventStatHelper {
    public void onEvent(String key, String value) {
        StatisticsUploader.getInstance().recordEvent(key, value);
    }

    /** A click on an ad switches the ad SDK manager's logger on (see {@link AdSdkManager.AdEventLogger#setLogEnabled}). */
    public void setAdClicked(boolean clicked) {
        // Passing false switches the logger off again.
        AdSdkManager.SingletonHolder.INSTANCE.getLogger().setLogEnabled(clicked);
    }
}
