// Stand-in for the GDT ad SDK (SplashAD, the splash loader): fetching answers "no ad" through onNoAD on the main thread.
package com.qq.e.ads.splash;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.qq.e.comm.util.AdError;

/** Loads and shows a splash ad; with no SDK behind it there is never an ad. */
public class SplashAD {
    /** Error code the stand-in reports: no ad filled. */
    public static final int NO_AD = 5004;

    public final String posId;
    /**
     * Kept but never read, so nothing here times out, whereas the GDT SDK gives up fetching after
     * this many milliseconds.
     */
    public final int fetchDelay;
    private final SplashADZoomOutListener listener;

    public SplashAD(Activity activity, String posId, SplashADZoomOutListener listener, int fetchDelay) {
        this.posId = posId;
        this.listener = listener;
        this.fetchDelay = fetchDelay;
    }

    public void fetchAdOnly() {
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

    /** Shows the fetched ad; there is none, so the container stays as it is. */
    public void showAd(ViewGroup container) {
    }

    /** Tells the SDK that the app's zoom-out animation of the splash has ended; nothing to do without an ad. */
    public void zoomOutAnimationFinish() {
    }

    /** The zoom-out snapshot of a shown splash; none without an ad. */
    public Bitmap getZoomOutBitmap() {
        return null;
    }
}
