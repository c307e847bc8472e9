/*
 * Wraps a Kuaishou interstitial for the cache, tagged as sdk 4. show attaches an SDK listener that
 * forwards click, show and close to the inherited listener, then asks the SDK to show the ad over
 * the activity with no extra config. Page dismiss, video start, video end and skip report nothing,
 * and a play error is only logged together with the slot.
 */
package unnamed;

import android.app.Activity;

import com.kwad.sdk.api.KsInterstitialAd;

/**
 * A cached Kuaishou interstitial; its show events go to the show listener.
 */
public class KsInterstitialAdWrapper extends FullScreenAd {
    public final KsInterstitialAd ad;
    public final String slot;

    public KsInterstitialAdWrapper(KsInterstitialAd ad, String slot) {
        this.ad = ad;
        this.slot = slot;
        this.sdk = 4;
    }

    @Override
    public void show(Activity activity) {
        // A new listener is attached on every show, before showInterstitialAd; the inherited
        // listener is read at each event and may be null.
        ad.setAdInteractionListener(new KsInterstitialAd.AdInteractionListener() {
            @Override
            public void onAdClicked() {
                if (listener != null) {
                    listener.onClick(KsInterstitialAdWrapper.this);
                }
            }

            @Override
            public void onAdShow() {
                if (listener != null) {
                    listener.onShow(KsInterstitialAdWrapper.this);
                }
            }

            @Override
            public void onAdClosed() {
                if (listener != null) {
                    listener.onClose(KsInterstitialAdWrapper.this);
                }
            }

            @Override
            public void onPageDismiss() {
            }

            @Override
            public void onVideoPlayError(int code, int extra) {
                LogUtil.log("ad_log", "ks " + slot + " play error: " + code + ", " + extra);
            }

            @Override
            public void onVideoPlayEnd() {
            }

            @Override
            public void onVideoPlayStart() {
            }

            @Override
            public void onSkippedAd() {
            }
        });
        ad.showInterstitialAd(activity, null);
    }
}
