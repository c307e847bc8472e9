// Stand-in for the Kuaishou ad SDK (KsInterstitialAd, a loaded interstitial): the type only; the stand-in never loads one.
package com.kwad.sdk.api;

/** A loaded interstitial ad. */
public interface KsInterstitialAd {
    void setAdInteractionListener(AdInteractionListener listener);

    void showInterstitialAd(android.app.Activity activity, KsVideoPlayConfig config);

    /** Interstitial show events. */
    interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onAdClosed();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoPlayStart();

        void onSkippedAd();
    }
}
