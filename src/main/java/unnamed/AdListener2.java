/*
 * Implementers override onAdError alone. Loaders may report a failure under any of the three
 * names, as AdProviderFour does with onAdLoadFailed, and all of them reach the same handler.
 */
package unnamed;

import android.view.View;

/**
 * Events of one ad request made through {@link AdSdkManager}: load failure, load, show, view ready, click and
 * dismiss. The failure has two more names some callers use; both end in {@link #onAdError}.
 */
public interface AdListener2 {
    void onAdError(int errorCode, String errorMessage);

    void onAdClicked();

    void onAdDismiss();

    void onAdShow();

    /**
     * The ad is typed as Object because each SDK hands over a different object, e.g. a splash
     * view.
     */
    void onAdLoaded(Object ad);

    void onAdViewReady(AdResult ad, View view);

    default void onFail(int errorCode, String errorMessage) {
        onAdError(errorCode, errorMessage);
    }

    default void onAdLoadFailed(int errorCode, String errorMessage) {
        onAdError(errorCode, errorMessage);
    }
}
