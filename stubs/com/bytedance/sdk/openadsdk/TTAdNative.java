// Stand-in for the Pangle ad SDK (TTAdNative, the ad loader): every load answers "no ad" through the listener's onError on the main thread.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;

/** Loads ads for a slot; with no SDK behind it there is never an ad. */
public class TTAdNative {
    /** Error code the stand-in reports: no ad filled. */
    public static final int NO_AD = 20001;

    public final Context context;

    public TTAdNative(Context context) {
        this.context = context;
    }

    /** Answers a load with onError(NO_AD, "no ad"), posted like an SDK callback. */
    private static void noAd(final CommonListener listener) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onError(NO_AD, "no ad");
            }
        });
    }

    /**
     * The slot is never read, so every slot gets NO_AD, where Pangle's loader requests ads by the
     * slot's code id and sizes.
     */
    public void loadRewardVideoAd(AdSlot adSlot, RewardVideoAdListener listener) {
        noAd(listener);
    }

    public void loadSplashAd(AdSlot adSlot, SplashAdListener listener) {
        noAd(listener);
    }

    public void loadFullScreenVideoAd(AdSlot adSlot, FullScreenVideoAdListener listener) {
        noAd(listener);
    }

    public void loadNativeExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
        noAd(listener);
    }

    public void loadNativeAd(AdSlot adSlot, NativeAdListener listener) {
        noAd(listener);
    }

    /** Failure callback shared by all load listeners. */
    public interface CommonListener {
        void onError(int code, String message);
    }

    public interface RewardVideoAdListener extends CommonListener {
        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();
    }

    public interface SplashAdListener extends CommonListener {
        void onTimeout();

        void onSplashAdLoad(TTSplashAd ad);
    }

    public interface FullScreenVideoAdListener extends CommonListener {
        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();
    }

    public interface NativeExpressAdListener extends CommonListener {
        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface NativeAdListener extends CommonListener {
        void onNativeAdLoad(List<TTNativeAd> ads);
    }
}
