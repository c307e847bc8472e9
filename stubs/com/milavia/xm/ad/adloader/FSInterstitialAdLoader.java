// Stand-in for the FS ad SDK (FSInterstitialAdLoader, the interstitial loader): every load answers "no ad" through onAdLoadedFail on the main thread.
package com.milavia.xm.ad.adloader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.milavia.xm.ad.listener.FSInterstitialADListener;

/** Loads FS interstitials; with no server behind it there is never an ad. */
public class FSInterstitialAdLoader {
    public final Context context;

    public FSInterstitialAdLoader(Context context) {
        this.context = context;
    }

    public void loadAD(String slotId, String oaid, final FSInterstitialADListener listener) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onAdLoadedFail(0, "no ad");
            }
        });
    }
}
