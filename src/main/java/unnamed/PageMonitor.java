/*
 * Static holder only; readers must check pageTracker for null before using it.
 */
package unnamed;

/**
 * Where the debug page tracker lives; null unless a debug build turns page tracking on.
 */
public class PageMonitor {
    public static PageTracker pageTracker;
}
