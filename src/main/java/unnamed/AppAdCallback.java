/*
 * Adds an ad item's exposure and close events to the ad manager's callback contract.
 */
package unnamed;

/**
 * The app-wide watcher of ad shows that may be set as {@code AdManager.Holder.INSTANCE.adCallback}.
 */
public interface AppAdCallback extends AdManager.AdCallback {
    void onExposed(AdItem2 ad);

    void onClosed(AdItem2 ad);
}
