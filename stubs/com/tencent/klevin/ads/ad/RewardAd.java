// Stand-in for the Klevin ad SDK (RewardAd, a reward ad): the listener type only; the stand-in never loads one.
package com.tencent.klevin.ads.ad;

/** A reward ad. */
public class RewardAd {

    /** Reward ad events. */
    public interface RewardAdListener {
        void onAdShow();

        void onAdClick();

        void onAdClosed();

        void onAdError(int code, String message);

        void onReward();

        void onAdSkip();

        void onVideoComplete();
    }
}
