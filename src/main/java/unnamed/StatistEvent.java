/*
 * Holds the data of one guide statistics report: a nested builder stores the context, page and
 * scene strings and a map of named long values exactly as given, with no checks. A nested source
 * class creates its single static instance when that class initialises.
 */
package unnamed;

import java.util.HashMap;

/**
 * A guide statistics report as handed to {@link Analytics#report}.
 */
public class StatistEvent {

    /** The source of the reports; its one instance must exist before any report is sent. */
    public static class EventSource {
        public static final EventSource instance = new EventSource();
    }

    /** The report's fields: context, page, scene and the named values. */
    public static class EventBuilder {
        public final String context;
        public final String page;
        public final String scene;
        public final HashMap<String, Long> values;

        public EventBuilder(String context, String page, String scene, HashMap<String, Long> values) {
            this.context = context;
            this.page = page;
            this.scene = scene;
            this.values = values;
        }

        @Override
        public String toString() {
            // Null fields print as the text null, so a report with a missing scene still produces
            // a line.
            return context + " " + page + " " + scene + " " + values;
        }
    }
}
