// Stand-in for the Klevin ad SDK (SplashAd, a splash ad): the listener type only; the stand-in never loads one.
package com.tencent.klevin.ads.ad;

/** A splash ad. */
public class SplashAd {

    /** Splash ad events. */
    public interface SplashAdListener {
        void onAdShow();

        void onAdSkip();

        void onAdClick();

        void onAdClosed();

        void onAdError(int code, String message);
    }
}
