/*
 * Wraps a loaded interstitial ad object and chooses how to show it from the object's runtime type.
 * It also passes load, show, click, completion and dismiss events on to an optional Callback.
 * Loaders build the holder around the SDK object and call the notify methods as the SDK reports
 * events. Each notify method does nothing while callback is null, so callers need not check it.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;

/**
 * One loaded interstitial ad: the rendered texts and images of {@link AdHolder}, how to show it and
 * whom to tell about its events.
 */
public class AdDataHolder extends AdHolder {
    /** Told when the ad is loaded, shown, clicked, played to its end or closed; may be null. */
    public Callback callback;

    public AdDataHolder(Object rawAd) {
        super(rawAd);
    }

    /**
     * Shows the ad: an ad that is a view goes into container (or the page's content when container is
     * null); an SDK interstitial shows itself over the page.
     */
    public void show(Activity activity, ViewGroup container) {
        if (rawAd instanceof View) {
            View view = (View) rawAd;
            // With no container, the ad fills the activity's android.R.id.content frame.
            ViewGroup parent = container != null ? container : (ViewGroup) activity.findViewById(android.R.id.content);
            // The view is detached first so it can be shown again under another parent; addView
            // throws IllegalStateException if the child still has a parent.
            CommonUtils.removeFromParent(view);
            parent.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        } else if (rawAd instanceof UnifiedInterstitialAD) {
            ((UnifiedInterstitialAD) rawAd).show();
        }
    }

    public void notifyLoaded() {
        if (callback != null) {
            callback.onAdLoaded();
        }
    }

    public void notifyShown() {
        if (callback != null) {
            callback.onAdShow();
        }
    }

    public void notifyClicked() {
        if (callback != null) {
            callback.onAdClicked();
        }
    }

    public void notifyCompleted() {
        if (callback != null) {
            callback.onAdComplete();
        }
    }

    public void notifyDismissed() {
        if (callback != null) {
            callback.onAdDismiss();
        }
    }

    /** Events of one interstitial ad. */
    public interface Callback {
        default void onAdLoaded() {
        }

        default void onAdShow() {
        }

        default void onAdClicked() {
        }

        default void onAdComplete() {
        }

        /**
         * This is the only event without a default body, so every callback must handle dismiss.
         */
        void onAdDismiss();
    }
}
