// Stand-in for the Klevin ad SDK (InterstitialAd, an interstitial ad): the listener type only; the stand-in never loads one.
package com.tencent.klevin.ads.ad;

/** An interstitial ad. */
public class InterstitialAd {

    /** Interstitial ad events. */
    public interface InterstitialAdListener {
        void onAdShow();

        void onAdClick();

        void onAdClosed();

        void onAdError(int code, String message);
    }
}
