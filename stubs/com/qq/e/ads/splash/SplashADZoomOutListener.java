// Stand-in for the GDT ad SDK (SplashADZoomOutListener, splash events incl. zoom-out): the callback type.
package com.qq.e.ads.splash;

import com.qq.e.comm.util.AdError;

/** Splash ad events, with the zoom-out ("V+") events. */
public interface SplashADZoomOutListener {
    void onADDismissed();

    void onNoAD(AdError error);

    void onADPresent();

    void onADClicked();

    void onADTick(long millisUntilFinished);

    void onADExposure();

    void onADLoaded(long expireTimestamp);

    void onZoomOut();

    void onZoomOutPlayFinish();

    boolean isSupportZoomOut();
}
