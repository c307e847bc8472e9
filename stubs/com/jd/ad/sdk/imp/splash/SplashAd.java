// Stand-in for the JD ad SDK (SplashAd, a splash ad): loading answers "no ad" through the listener's onAdLoadFailed on the main thread.
package com.jd.ad.sdk.imp.splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.jd.ad.sdk.imp.JadListener;
import com.jd.ad.sdk.work.JadPlacementParams;

/** A splash ad. */
public class SplashAd {
    /** Error code the stand-in reports: no ad filled. */
    public static final int NO_AD = 10003;

    private JadListener listener;

    public SplashAd() {
    }

    /**
     * Activity and params are ignored; only the listener is kept, and without one loadAd calls
     * nothing.
     */
    public SplashAd(Activity activity, JadPlacementParams params, JadListener listener) {
        this.listener = listener;
    }

    /** Asks for the ad; with no SDK behind it the answer is always "no ad". */
    public void loadAd() {
        final JadListener target = listener;
        if (target == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                target.onAdLoadFailed(NO_AD, "no ad");
            }
        });
    }

    public void destroy() {
    }
}
