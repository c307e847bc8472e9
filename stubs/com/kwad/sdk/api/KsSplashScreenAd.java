// Stand-in for the Kuaishou ad SDK (KsSplashScreenAd, a loaded splash ad): the type only; the stand-in never loads one.
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

/** A loaded splash ad. */
public interface KsSplashScreenAd {
    View getView(Context context, SplashScreenAdInteractionListener listener);

    boolean isAdEnable();

    /** Splash show events. */
    interface SplashScreenAdInteractionListener {
        void onAdClicked();

        void onAdShowError(int code, String extra);

        void onAdShowEnd();

        void onAdShowStart();

        void onSkippedAd();
    }
}
