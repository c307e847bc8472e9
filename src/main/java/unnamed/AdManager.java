/*
 * Acts as a singleton facade over AdCache and StatisticsUploader. preloadAd and hasBackAd hand the
 * position name to the cache, and reportEvent passes events straight to statistics.
 */
package unnamed;

import android.content.Context;

/**
 * Entry to the old ad cache for pages: preloads the ad of a position, tells whether it is ready,
 * and reports ad events.
 */
public class AdManager {

    /**
     * Holder idiom: INSTANCE is created when Holder is first used, and class loading makes that
     * creation happen once.
     */
    public static class Holder {
        public static final AdManager INSTANCE = new AdManager();
    }

    /** Starts loading the ad of adPos into AdCache; an empty position loads nothing. */
    public void preloadAd(Context context, String adPos) {
        AdCache.SingletonHolder.instance.preload(context, adPos);
    }

    /** True when AdCache holds a loaded ad for adPos. */
    public boolean hasBackAd(String adPos) {
        // A null position answers false without asking the cache.
        return adPos != null && AdCache.SingletonHolder.instance.isReady(adPos);
    }

    public void reportEvent(String key, String event) {
        StatisticsUploader.getInstance().recordEvent(key, event);
    }

    /** The app-wide watcher of ad shows; null while none is set. */
    public volatile AdCallback adCallback;

    /** Marker of the app-wide ad watchers, see {@link AppAdCallback}. */
    public interface AdCallback {
    }
}
