package unnamed;

/**
 * Reports ad events of the cache loader to the app's statistics.
 */
public class AdEventStatHelper {
    public void onEvent(String key, String value) {
        StatisticsUploader.getInstance().recordEvent(key, value);
    }
}
