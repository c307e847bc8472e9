// Stand-in for the FS ad SDK (FSFeedAdCallBack, feed ad events): the callback type.
package com.milavia.xm.ad.callback;

import com.milavia.xm.ad.FSADView;
import com.milavia.xm.ad.FSThirdAd;

import java.util.List;

/** Feed ad events. */
public interface FSFeedAdCallBack {
    void onAdLoadedFail(int code, String msg);

    void onCreate(FSADView view);

    void onCreateThirdAD(List<FSThirdAd> list);

    void onADShow();

    void onADCloseClicked();

    void onClick();
}
