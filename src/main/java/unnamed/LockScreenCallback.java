/*
 * A page that implements this without overrides both keeps the app-start interstitial off and
 * restarts its timer.
 */
package unnamed;

/**
 * Marks a page that the app-start interstitial splash must not cover (see {@link ActivityTracker}); by default such
 * a page also restarts the interstitial timer when it stops.
 */
public interface LockScreenCallback {

    default boolean skipInterstitial() {
        return true;
    }

    default boolean resetsInterstitialTimer() {
        return true;
    }
}
