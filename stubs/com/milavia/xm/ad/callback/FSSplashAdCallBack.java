// Stand-in for the FS ad SDK (FSSplashAdCallBack, splash events): the callback type; the SDK's internal name onADLoadedFail leads to onAdLoadedFail.
package com.milavia.xm.ad.callback;

import com.milavia.xm.ad.FSADView;
import com.milavia.xm.ad.FSThirdAd;

import java.util.List;

/** Splash ad events. */
public interface FSSplashAdCallBack {
    void onAdLoadedFail(int code, String msg);

    /** The loaders' spelling of the failure event; the same event as onAdLoadedFail. */
    default void onADLoadedFail(int code, String msg) {
        onAdLoadedFail(code, msg);
    }

    void onAdLoadSuccess();

    void onClose();

    void onADShow();

    void onClick();

    void onAdsTimeUpdate(int time);

    void onCreateThirdAD(List<FSThirdAd> list);

    void onCreate(FSADView view);

    void onZoomOut();
}
