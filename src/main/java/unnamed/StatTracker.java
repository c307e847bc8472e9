/*
 * Joins key and message with a colon into one action recorded under "red_task". For example, key
 * "t1" and message "installed" give "t1:installed".
 */
package unnamed;

/**
 * Tracks the steps of a red-envelope task (download started, apk installed) under the task's key.
 */
public class StatTracker {

    public static class Holder {
        public static final StatTracker instance = new StatTracker();
    }

    public void track(String key, String message) {
        StatisticsUploader.getInstance().recordEvent("red_task", key + ":" + message);
    }
}
