// Stand-in for the GDT ad SDK (UnifiedInterstitialAD, the interstitial loader): loading answers "no ad" through onNoAD on the main thread.
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.util.AdError;

/** Loads and shows an interstitial; with no SDK behind it there is never an ad. */
public class UnifiedInterstitialAD {
    /** Error code the stand-in reports: no ad filled. */
    public static final int NO_AD = 5004;

    public final String posId;
    public VideoOption videoOption;
    private final UnifiedInterstitialADListener listener;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void setVideoOption(VideoOption option) {
        this.videoOption = option;
    }

    public void loadAD() {
        noAd();
    }

    public void loadFullScreenAD() {
        noAd();
    }

    /**
     * Does nothing here, while the GDT SDK's destroy releases the loaded ad and what it holds.
     */
    public void destroy() {
    }

    private void noAd() {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onNoAD(new AdError(NO_AD, "no ad"));
            }
        });
    }

    /** Shows the loaded ad as a popup; the stand-in never has one. */
    public void show() {
    }

    /** Shows the loaded ad full screen; the stand-in never has one. */
    public void showFullScreenAD(Activity activity) {
    }
}
