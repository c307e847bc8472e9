// Stand-in for the FS ad SDK (FSRewardVideoView, a loaded FS reward video): the type only; the stand-in never loads one.
package com.milavia.xm.ad.fsadview;

import android.content.Context;

import com.milavia.xm.ad.FSADView;

/** One loaded FS reward video. */
public class FSRewardVideoView extends FSADView {
    public FSRewardVideoView(Context context) {
        super(context);
    }

    public void showAD() {
    }
}
