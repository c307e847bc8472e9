// Stand-in for the FS ad SDK (FSInterstitialADListener, interstitial events): the callback type.
package com.milavia.xm.ad.listener;

import com.milavia.xm.ad.FSThirdAd;
import com.milavia.xm.ad.adview.FSInterstitialADView;

import java.util.List;

/** Interstitial ad events. */
public interface FSInterstitialADListener {
    void onLoadStart();

    void onLoadSuccess(FSInterstitialADView view);

    void onADShow();

    void onAdLoadedFail(int code, String msg);

    void onADClicked();

    void onADComplete();

    void onCreateThirdAD(List<FSThirdAd> list);

    void onADClicked(String key, String url);
}
