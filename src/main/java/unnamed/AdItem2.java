/*
 * Holds one loaded ad with its source slot, its price and an optional expiry on the
 * elapsed-realtime clock. isReady, and isValid which is its alias, hold true only while the SDK
 * object is held and the expiry, if any, has not passed. After release the item can never become
 * ready again.
 */
package unnamed;

import android.os.SystemClock;

/**
 * One loaded ad of the new ad loader: the ad kind it was loaded for ("splash", "feed", ...), the SDK that made it
 * (1 Pangle, 2 GDT, 4 Kuaishou), the SDK's ad object and until when it may be shown.
 */
public class AdItem2 {
    /** The ad kind, e.g. "splash". */
    public final String posId;
    /** The SDK: 1 Pangle, 2 GDT, 4 Kuaishou. */
    public int adType;
    /** The SDK's ad object; null once released. */
    public Object ad;
    /** The SDK slot id the ad was loaded from. */
    public String adId;
    /** Price the SDK bid for the ad; 0 when it gave none. */
    public int cpm;
    /** SystemClock.elapsedRealtime() after which the ad is stale; 0 for never. */
    public long expireAt;
    /**
     * createdAt is wall-clock time, unlike expireAt, so the two cannot be compared with each
     * other.
     */
    public final long createdAt = System.currentTimeMillis();

    public AdItem2(String posId) {
        this.posId = posId;
    }

    /** True while the SDK object is held and not stale. */
    public boolean isReady() {
        // expireAt is checked against elapsedRealtime, which wall-clock changes do not move; e.g.
        // expireAt 10000 stays ready up to and including an elapsed time of 10000.
        return ad != null && (expireAt <= 0 || SystemClock.elapsedRealtime() <= expireAt);
    }

    /** The name the ad cache uses for {@link #isReady()}. */
    public boolean isValid() {
        return isReady();
    }

    /** Drops the SDK object; the ad can no longer be shown. */
    public void release() {
        ad = null;
    }
}
