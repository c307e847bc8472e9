// Stand-in for the GDT ad SDK (RewardVideoAD, the reward video loader): loading answers "no ad" through onError on the main thread.
package com.qq.e.ads.rewardvideo;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.comm.util.AdError;

/** Loads and shows a reward video; with no SDK behind it there is never an ad. */
public class RewardVideoAD {
    /** Error code the stand-in reports: no ad filled. */
    public static final int NO_AD = 5004;

    public final String posId;
    private final RewardVideoADListener listener;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onError(new AdError(NO_AD, "no ad"));
            }
        });
    }

    /** Whether the loaded ad was shown; nothing is ever loaded, so nothing was shown. */
    public boolean hasShown() {
        return false;
    }

    /** When the loaded ad expires (elapsed-realtime ms); 0 as nothing is loaded. */
    public long getExpireTimestamp() {
        return 0L;
    }

    /** Shows the loaded ad; there is none, so nothing shows. */
    public void showAD() {
    }
}
