/*
 * Groups the event type that carries one download state change, with its progress, for a
 * red-envelope task's app.
 */
package unnamed;

/**
 * Download states of a red-envelope task's app.
 */
public class DownloadTracker {

    /**
     * One change: state 1 downloading (with progress 0..100), 2 paused, 3 done, 4 failed,
     * 5 cancelled, 6 installed, 7 waiting.
     */
    public static class Event {
        public final int state;
        public final int progress;

        public Event(int state, int progress) {
            this.state = state;
            this.progress = progress;
        }
    }
}
