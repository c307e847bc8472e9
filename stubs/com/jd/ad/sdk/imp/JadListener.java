// Stand-in for the JD ad SDK (JadListener, the events of one ad): the callback interface.
package com.jd.ad.sdk.imp;

import android.view.View;

/** Load, render and show events of one JD ad. */
public interface JadListener {
    void onAdLoadSuccess();

    void onAdLoadFailed(int code, String error);

    void onAdRenderSuccess(View view);

    void onAdRenderFailed(int code, String error);

    void onAdClicked();

    void onAdExposure();

    void onAdDismissed();
}
