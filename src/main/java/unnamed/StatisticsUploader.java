/*
 * Keeps every statistics event in an in-memory list and logs each one. The three public entry
 * points differ only in the kind label they pass to the shared record step, which builds the
 * event, appends it under the list's lock and then logs it. Events are never removed, so the list
 * grows for the life of the singleton.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's one store of statistics events. There is no stats server: each event is kept in an
 * in-memory list and written to the log under the tag "statistics".
 */
public class StatisticsUploader {

    /** One recorded event. */
    private static class Event {
        /** "event", "type" (recordTypeEvent) or "report" (an {@link Analytics} report). */
        final String kind;
        final String category;
        final String action;
        /** Object handed in with the event, e.g. the report itself; may be null. */
        final Object payload;
        /**
         * Stamped when the event object is built inside record, so it marks when recording began
         * rather than when the line was logged.
         */
        final long time = System.currentTimeMillis();

        Event(String kind, String category, String action, Object payload) {
            this.kind = kind;
            this.category = category;
            this.action = action;
            this.payload = payload;
        }

        @Override
        public String toString() {
            // Category is always printed, even when null, while a null action or payload is left
            // out; recordEvent("home", null) logs as "event home".
            StringBuilder sb = new StringBuilder(kind).append(' ').append(category);
            if (action != null) {
                sb.append(' ').append(action);
            }
            if (payload != null) {
                sb.append(' ').append(payload);
            }
            return sb.toString();
        }
    }

    private static final StatisticsUploader INSTANCE = new StatisticsUploader();

    /** Guarded by itself; events are only added. */
    private final List<Event> events = new ArrayList<>();

    public static StatisticsUploader getInstance() {
        return INSTANCE;
    }

    public void recordEvent(String category, String action) {
        record("event", category, action, null);
    }

    public void recordTypeEvent(String type, String action) {
        record("type", type, action, null);
    }

    /**
     * Passes the same kind and arguments as recordEvent, so the two calls store identical events.
     */
    public void onEvent(String category, String action) {
        record("event", category, action, null);
    }

    /** Stores one event and logs it; also the entry point {@link Analytics} records through. */
    void record(String kind, String category, String action, Object payload) {
        Event event = new Event(kind, category, action, payload);
        synchronized (events) {
            events.add(event);
        }
        // Logged after the lock is released, so slow logging never holds up other threads that are
        // adding events.
        Logger.info("statistics", event);
    }
}
