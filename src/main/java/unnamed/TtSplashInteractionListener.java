/*
 * Each splash callback logs under the ad_log tag and then tells the wrapper. Skip and time-over
 * both end in notifyDismissed, so the wrapper sees one kind of end however the splash finishes.
 */
package unnamed;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTSplashAd;

/**
 * Passes a shown Pangle splash ad's events to its wrapper: click, show, and skip or time-out as the end.
 */
public class TtSplashInteractionListener implements TTSplashAd.AdInteractionListener {
    public final SplashAdWrapper wrapper;
    public final TTSplashAd ad;

    public TtSplashInteractionListener(SplashAdWrapper wrapper, TTSplashAd ad) {
        this.wrapper = wrapper;
        this.ad = ad;
    }

    @Override
    public void onAdClicked(View view, int type) {
        AdLog.log("ad_log", "tt splash clicked");
        wrapper.notifyClick();
    }

    @Override
    public void onAdShow(View view, int type) {
        AdLog.log("ad_log", "tt splash show");
        wrapper.notifyShown();
    }

    @Override
    public void onAdSkip() {
        AdLog.log("ad_log", "tt splash skip");
        wrapper.notifyDismissed();
    }

    @Override
    public void onAdTimeOver() {
        AdLog.log("ad_log", "tt splash time over");
        wrapper.notifyDismissed();
    }
}
