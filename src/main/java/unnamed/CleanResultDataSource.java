/*
 * Shared hand-off of result page items between a clean flow and its result page. Starting a flow
 * records its page type and drops any earlier cached items.
 */
package unnamed;

import java.util.List;

/**
 * Items for the next clean result page; while cachedItems is null the page builds its own list.
 */
public class CleanResultDataSource {
    private static final CleanResultDataSource INSTANCE = new CleanResultDataSource();

    /**
     * Volatile so a list set on one thread is seen by the page on another.
     */
    public volatile List<ResultItem> cachedItems;

    public static CleanResultDataSource getInstance() {
        return INSTANCE;
    }

    /** Page type of the clean flow now running (1 trash, 3 WeChat, 4 notifications, 5 boost, 6 cooling, 7 deep clean). */
    public volatile int pageType;

    /**
     * A clean flow of this page type starts: the items cached for an earlier flow are dropped, so
     * the result page builds its list for this type.
     */
    public void load(int type) {
        pageType = type;
        cachedItems = null;
    }
}
