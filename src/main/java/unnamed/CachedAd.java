/*
 * Plain ad record whose public fields the cache and loader set directly; only isValid carries
 * logic, comparing expireAt with the boot clock. TaskShowListener lets one listener serve both the
 * CachedAd show events and AdEventListener events by casting each ActivityTask back to a CachedAd.
 */
package unnamed;

import android.os.SystemClock;

/**
 * One ad held by the old ad cache (AdCache, AdCacheManager) and shown by the old AdBridgeLoader.
 */
public class CachedAd {
    /** Kind of ad, e.g. "feed" or "full_screen_video_ad"; the cache pools are keyed by it. */
    public String adType;
    /** SDK that served the ad: 1 toutiao, 2 gdt, 4 kshou. */
    public int sdk;
    /** SDK slot id the ad was loaded from. */
    public String id;
    /** Price the SDK bid for the ad; 0 when it gave none. */
    public int cpm;
    /** Set while the ad sits in the cache pool. */
    public boolean fromCache;
    /** SystemClock.elapsedRealtime() after which the ad is stale; 0 for never. */
    public long expireAt;
    /** Waterfall level the ad was loaded from. */
    public int level;
    /** Slot name the loader showed it under. */
    public String slotName;
    /** Set by the loader: a click loads a replacement ad. */
    public boolean clickReload;
    /** Milliseconds after which a shown ad is refreshed. */
    public long refreshThreshold;
    /** Clean-flow page type the ad is shown for. */
    public int pageType;
    /** Page after the ad: 0 another page, 1 the clean result page, 2 none. */
    public int resultPageType;

    /** Releases the SDK object; nothing to release here. */
    public void destroy() {
    }

    public String getId() {
        return id;
    }

    /** False once the ad is stale. */
    public boolean isValid() {
        // expireAt of 0 or below never expires; with expireAt 5000, a clock of 4000 is valid and
        // 6000 is stale. elapsedRealtime keeps counting through sleep and ignores wall-clock
        // changes.
        return expireAt <= 0 || SystemClock.elapsedRealtime() <= expireAt;
    }

    public boolean supportClickReload() {
        return clickReload;
    }

    /**
     * Both values are stored as given, with no range check.
     */
    public void setPageType(int pageType, int resultPageType) {
        this.pageType = pageType;
        this.resultPageType = resultPageType;
    }

    /** Show events of a cached ad. */
    public interface ShowListener {
        void onShow(CachedAd ad);

        void onClick(CachedAd ad);

        void onClose(CachedAd ad);
    }

    /**
     * A ShowListener that also hears a full-screen video (FullScreenVideoAdAdapter's holder), whose events come as
     * the ActivityTask that it is; reward and completion are not reported.
     */
    public interface TaskShowListener extends ShowListener, AdEventListener {
        /**
         * Each default re-routes to the CachedAd overload of the same event, so an implementer
         * writes only the three ShowListener methods.
         */
        @Override
        default void onShow(ActivityTask task) {
            // The cast holds only when the task object is a CachedAd; any other ActivityTask
            // passed here throws ClassCastException.
            onShow((CachedAd) task);
        }

        @Override
        default void onClick(ActivityTask task) {
            onClick((CachedAd) task);
        }

        @Override
        default void onClose(ActivityTask task) {
            onClose((CachedAd) task);
        }

        @Override
        default void onReward(ActivityTask task) {
        }

        @Override
        default void onComplete(ActivityTask task) {
        }
    }
}
