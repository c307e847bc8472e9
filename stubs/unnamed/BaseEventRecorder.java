// Stands in for the game SDK's event report base, which no registry serves; it sends the event to
// the app's statistics.
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/** One report of a named event with its parameters. */
public class BaseEventRecorder {
    public final String eventName;
    public final Map<String, String> params = new LinkedHashMap<>();

    public BaseEventRecorder(String eventName) {
        this.eventName = eventName;
    }

    public BaseEventRecorder put(String key, String value) {
        params.put(key, value);
        return this;
    }

    /** Sends the event with its parameters. */
    public void report() {
        StatisticsUploader.getInstance().recordEvent(eventName, params.toString());
    }
}
