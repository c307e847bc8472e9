// Stand-in for the FS ad SDK (FSInterstitialADView, a loaded FS interstitial): the type only; the stand-in never loads one.
package com.milavia.xm.ad.adview;

import android.content.Context;

import com.milavia.xm.ad.FSADView;

/** View of one loaded FS interstitial. */
public class FSInterstitialADView extends FSADView {
    public FSInterstitialADView(Context context) {
        super(context);
    }
}
