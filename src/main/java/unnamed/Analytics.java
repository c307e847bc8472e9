/*
 * Forwards every call to StatisticsUploader.record. The five event methods each record an "event"
 * entry with the category and action. report records a "report" entry under category "statist".
 */
package unnamed;

/**
 * Second entry point for statistics under the names some callers use. It keeps no state: every
 * call is recorded in the one store, {@link StatisticsUploader}.
 */
public class Analytics {

    private static final Analytics INSTANCE = new Analytics();

    public static Analytics getInstance() {
        return INSTANCE;
    }

    /**
     * All five event methods make the same call, so a caller may use any of them and gets the same
     * record.
     */
    public void onEvent(String category, String action) {
        StatisticsUploader.getInstance().record("event", category, action, null);
    }

    public void track(String category, String action) {
        StatisticsUploader.getInstance().record("event", category, action, null);
    }

    public void logEvent(String category, String action) {
        StatisticsUploader.getInstance().record("event", category, action, null);
    }

    public void event(String category, String action) {
        StatisticsUploader.getInstance().record("event", category, action, null);
    }

    public void uploadEvent(String category, String action) {
        StatisticsUploader.getInstance().record("event", category, action, null);
    }

    /** Records a guide statistics report; the event itself is kept as the payload. */
    public void report(StatistEvent.EventBuilder event) {
        StatisticsUploader.getInstance().record("report", "statist", null, event);
    }
}
