// Stand-in for the FS ad SDK (FSAd, its server client): there is no FS server here, so init answers onFailed on the main thread and nothing is preloaded.
package com.obrilor.video.ad;

import android.os.Handler;
import android.os.Looper;

import java.util.List;

/** Client of the FS ad server. */
public final class FSAd {
    private static final FSAd INSTANCE = new FSAd();

    private FSAd() {
    }

    public static FSAd getInstance() {
        return INSTANCE;
    }

    /** Asks the server for the app's ad setup. */
    public void initServer(String packageName, String advertId, final FSAdCallBack.OnLoadInit callback) {
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onFailed("no ad server");
            }
        });
    }

    /** Preloads the given slots' ads; there is no server to load from. */
    public void syncPreloadAds(List<String> adCodes) {
    }
}
