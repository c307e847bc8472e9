// Stand-in for the FS ad SDK (FSSRFeedAdLoader, the self-render feed loader): every load answers "no ad" through onAdLoadedFail on the main thread.
package com.milavia.xm.ad.adloader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.milavia.xm.ad.callback.FSFeedAdCallBack;

/** Loads FS self-render feed ads; with no server behind it there is never an ad. */
public class FSSRFeedAdLoader {
    public final Context context;

    public FSSRFeedAdLoader(Context context) {
        this.context = context;
    }

    public void loadAD(String slotId, String oaid, final FSFeedAdCallBack callback) {
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onAdLoadedFail(0, "no ad");
            }
        });
    }
}
