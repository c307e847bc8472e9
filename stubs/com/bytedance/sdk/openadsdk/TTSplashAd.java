// Stand-in for the Pangle ad SDK (TTSplashAd, a loaded splash ad): the type only; the stand-in never loads one.
package com.bytedance.sdk.openadsdk;

import android.view.View;

/** A loaded splash ad. */
public interface TTSplashAd {
    View getSplashView();

    void setSplashInteractionListener(AdInteractionListener listener);

    void setSplashClickEyeListener(ISplashClickEyeListener listener);

    /** Tells the SDK that the app's zoom-out animation of the splash has ended. */
    void splashClickEyeAnimationFinish();

    /** Splash show events. */
    interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }
}
