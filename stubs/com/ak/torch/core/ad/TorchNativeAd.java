// Stand-in for the 360 Torch ad SDK (TorchNativeAd, a loaded native ad): the type only; the stand-in never loads one.
package com.ak.torch.core.ad;

import android.app.Activity;
import android.graphics.Point;
import android.view.View;

/** A loaded native ad. */
public interface TorchNativeAd {
    /** App state of the promoted app (download / install state). */
    int getAPPStatus();

    String getKey();

    void onAdClick(Activity activity, View view, Point down, Point up);

    void onAdClosed();
}
