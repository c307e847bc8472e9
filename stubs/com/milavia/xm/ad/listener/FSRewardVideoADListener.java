// Stand-in for the FS ad SDK (FSRewardVideoADListener, reward video events): the callback type.
package com.milavia.xm.ad.listener;

import com.milavia.xm.ad.FSThirdAd;
import com.milavia.xm.ad.fsadview.FSRewardVideoView;

import java.util.List;

/** Reward video events. */
public interface FSRewardVideoADListener {
    void onLoadStart();

    void onLoadSuccess(FSRewardVideoView view);

    void onAdLoadedFail(int code, String msg);

    void onADShow();

    void onADClicked();

    void onADReward();

    void onADVideoPlayComplete();

    void onADClose();

    void onCreateThirdAD(List<FSThirdAd> list);
}
