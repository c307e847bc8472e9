// Stand-in for the FS ad SDK (FSSplashAD, a loaded FS splash view): the type only; the stand-in never loads one.
package com.milavia.xm.ad.fsadview;

import android.content.Context;

import com.milavia.xm.ad.FSADView;

/** View of one loaded FS splash ad. */
public class FSSplashAD extends FSADView {
    public FSSplashAD(Context context) {
        super(context);
    }

    public void destroy() {
        removeAllViews();
    }
}
