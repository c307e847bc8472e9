// Stand-in for the FS ad SDK (FSSplashView, the FS-served splash view): the stand-in has no FS ads, so loading reports "no ad".
package com.milavia.xm.ad.fsadview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.milavia.xm.ad.FSADView;
import com.milavia.xm.ad.callback.FSSplashAdCallBack;
import com.obrilor.video.entity.FSADAdEntity;

import java.util.List;

/** Shows a splash ad served by FS itself. */
public class FSSplashView extends FSADView {
    public boolean adUIVisible;

    public FSSplashView(Context context) {
        super(context);
    }

    public void setADUIVisibility(boolean visible) {
        this.adUIVisible = visible;
    }

    /** Loads the creative of the first entry; the stand-in has none and reports "no ad". */
    public void load(String slotId, String sourceTag, List<FSADAdEntity.AD> ads, final FSSplashAdCallBack callback) {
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
