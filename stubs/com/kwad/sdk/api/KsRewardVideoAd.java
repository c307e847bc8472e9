// Stand-in for the Kuaishou ad SDK (KsRewardVideoAd, a loaded reward video): the type only; the stand-in never loads one.
package com.kwad.sdk.api;

/** A loaded reward video ad. */
public interface KsRewardVideoAd {
    boolean isAdEnable();

    void setRewardAdInteractionListener(RewardAdInteractionListener listener);

    void showRewardVideoAd(android.app.Activity activity, KsVideoPlayConfig config);

    /** Reward video show events. */
    interface RewardAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoPlayStart();

        void onRewardStepVerify(int taskType, int currentTaskStatus);

        void onVideoSkipToEnd(long playDuration);

        void onRewardVerify();
    }
}
