// Stand-in for the Kuaishou ad SDK (KsFullScreenVideoAd, a loaded full-screen video): the type only; the stand-in never loads one.
package com.kwad.sdk.api;

import android.app.Activity;

/** A loaded full-screen video ad. */
public interface KsFullScreenVideoAd {
    boolean isAdEnable();

    void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener);

    void showFullScreenVideoAd(Activity activity, KsVideoPlayConfig config);

    /** Full-screen video show events. */
    interface FullScreenVideoAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoPlayStart();

        void onSkippedVideo();
    }
}
