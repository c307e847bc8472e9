/*
 * Forwards each event name to StatisticsUploader, always under the fixed category
 * "battery_monitor".
 */
package unnamed;

/**
 * Event sink of the battery monitor pages; events go to the statistics store under
 * "battery_monitor".
 */
public class RequestConfig {

    public void onEvent(String event) {
        StatisticsUploader.getInstance().recordEvent("battery_monitor", event);
    }
}
