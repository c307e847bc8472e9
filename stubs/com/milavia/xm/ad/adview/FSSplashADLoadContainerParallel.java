// Stand-in for the FS ad SDK (FSSplashADLoadContainerParallel, tries third-party splash slots at once): no network loads, so it reports "no ad".
package com.milavia.xm.ad.adview;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.milavia.xm.ad.FSADView;
import com.milavia.xm.ad.callback.FSSplashAdCallBack;
import com.obrilor.video.entity.FSADAdEntity;

import java.util.List;

/** Loads the listed splash slots together and shows the first that fills. */
public class FSSplashADLoadContainerParallel extends FSADView {
    public FSSplashADLoadContainerParallel(Activity activity) {
        super(activity);
    }

    public void setSplashADList(String slotId, String sourceTag, List<FSADAdEntity.AD> ads, final FSSplashAdCallBack callback) {
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onADLoadedFail(0, "no ad");
            }
        });
    }
}
