// Stand-in for the GDT ad SDK (NativeExpressAD, the express ad loader): loading answers "no ad" through onNoAD on the main thread.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.util.AdError;

import java.util.List;

/** Loads express ads; with no SDK behind it there is never an ad. */
public class NativeExpressAD {
    /** Error code the stand-in reports: no ad filled. */
    public static final int NO_AD = 5004;

    public final ADSize adSize;
    public final String posId;
    public VideoOption videoOption;
    private final NativeExpressADListener listener;

    public NativeExpressAD(Context context, ADSize adSize, String posId, NativeExpressADListener listener) {
        this.adSize = adSize;
        this.posId = posId;
        this.listener = listener;
    }

    public void setVideoOption(VideoOption option) {
        this.videoOption = option;
    }

    /**
     * Here count is ignored, while the GDT SDK requests up to count ads and hands them to
     * onADLoaded.
     */
    public void loadAD(int count) {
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

    /** Express ad events. */
    public interface NativeExpressADListener {
        void onADLoaded(List<NativeExpressADView> list);

        void onRenderFail(NativeExpressADView view);

        void onRenderSuccess(NativeExpressADView view);

        void onADExposure(NativeExpressADView view);

        void onADClicked(NativeExpressADView view);

        void onADClosed(NativeExpressADView view);

        void onADLeftApplication(NativeExpressADView view);

        /** Not every listener follows the landing-page overlay. */
        default void onADOpenOverlay(NativeExpressADView view) {
        }

        void onADCloseOverlay(NativeExpressADView view);

        void onNoAD(AdError error);
    }
}
