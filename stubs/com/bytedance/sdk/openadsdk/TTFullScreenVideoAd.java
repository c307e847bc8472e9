// Stand-in for the Pangle ad SDK (TTFullScreenVideoAd, a loaded full-screen video): the type only; the stand-in never loads one.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

/** A loaded full-screen video ad. */
public interface TTFullScreenVideoAd {
    void showFullScreenVideoAd(Activity activity);

    void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener);

    int getInteractionType();

    /** Full-screen video show events. */
    interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }
}
