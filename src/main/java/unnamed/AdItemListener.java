package unnamed;

import android.view.View;

/**
 * Show-time events of a loaded ad ({@link AdItem2}), sent by the ad holders. Each does nothing unless overridden.
 */
public interface AdItemListener {

    /** The ad has ended: closed, skipped or played out. */
    default void onAdClosed(AdItem2 ad) {
    }

    /** The ad has been shown to the user. */
    default void onAdShown(AdItem2 ad) {
    }

    /** The user clicked the ad. */
    default void onAdClicked(AdItem2 ad) {
    }

    /** The ad's view is ready to be placed. */
    default void onAdViewReady(AdItem2 ad, View view) {
    }

    /** A reward video has earned its reward. */
    default void onAdReward(AdItem2 ad) {
    }

    /** A video ad has played to its end. */
    default void onAdComplete(AdItem2 ad) {
    }
}
