/*
 * Keeps static state shared by all instances: the current page record, the session start and the
 * set of seen page hash codes. onActivityPaused closes the current record's stay. It also
 * remembers the activity, so a later record for that page can be marked as not new.
 */
package unnamed;

import android.app.Activity;

import java.util.HashSet;
import java.util.Set;

/**
 * Debug-build page tracking: a record of the page now in front (class, when it came to front, whether it is new),
 * optionally shown on screen by {@link #infoView}.
 */
public class PageTracker {
    /**
     * Volatile so other threads see the newest record; readers copy it to a local first.
     */
    public static volatile PageRecord currentPage;
    /** When this tracking session started. */
    public static long sessionStart = System.currentTimeMillis();
    /** Hash codes of pages that have been in front before; such a page is not new when it comes back. */
    public static final Set<Integer> resumedHashCodes = new HashSet<>();
    public static boolean showInfoView;

    public PageInfoView infoView;

    /**
     * Plain factory; newPage and pausedAt start at 0.
     */
    public static PageRecord createRecord(String className, String extra, long time, long sessionStart) {
        return new PageRecord(className, extra, time, sessionStart);
    }

    /** The page in front has left it. */
    public void onActivityPaused(Activity activity) {
        PageRecord page = currentPage;
        if (page != null) {
            // Stamps the leaving time on the current record. resumedAt to pausedAt is the length
            // of the stay, e.g. 1000 and 4500 give 3.5 s.
            page.pausedAt = System.currentTimeMillis();
        }
        if (activity != null) {
            resumedHashCodes.add(activity.hashCode());
        }
    }

    /** One stay of a page in front. */
    public static class PageRecord {
        public final String className;
        public final String extra;
        public final long resumedAt;
        public final long sessionStart;
        /** 1 for a page's first time in front, 0 when it comes back. */
        public int newPage;
        public long pausedAt;

        public PageRecord(String className, String extra, long resumedAt, long sessionStart) {
            this.className = className;
            this.extra = extra;
            this.resumedAt = resumedAt;
            this.sessionStart = sessionStart;
        }
    }
}
