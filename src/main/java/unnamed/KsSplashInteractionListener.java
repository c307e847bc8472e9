/*
 * Maps a Kuaishou splash ad's events onto a SplashAdWrapper. A click goes to notifyClick and show
 * start to notifyShown. Show end, skip and show error all go to notifyDismissed, so every way the
 * ad ends is reported alike.
 */
package unnamed;

import com.kwad.sdk.api.KsSplashScreenAd;

/**
 * Passes a shown Kuaishou splash ad's events to its wrapper: click, show start, and end, skip or show error as
 * the end.
 */
public class KsSplashInteractionListener implements KsSplashScreenAd.SplashScreenAdInteractionListener {
    public final SplashAdWrapper wrapper;

    public KsSplashInteractionListener(SplashAdWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void onAdClicked() {
        wrapper.notifyClick();
    }

    @Override
    public void onAdShowError(int code, String extra) {
        // The error code and extra text are only logged; the wrapper sees a plain dismissal.
        AdLog.log("ad_log", "ks splash show error: " + code + ", " + extra);
        wrapper.notifyDismissed();
    }

    @Override
    public void onAdShowEnd() {
        wrapper.notifyDismissed();
    }

    @Override
    public void onAdShowStart() {
        wrapper.notifyShown();
    }

    @Override
    public void onSkippedAd() {
        wrapper.notifyDismissed();
    }
}
