// Stand-in for the FS ad SDK (FSFeedAD, a loaded FS feed ad view): the type only; the stand-in never loads one.
package com.milavia.xm.ad.fsadview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.milavia.xm.ad.FSADView;
import com.milavia.xm.ad.FSSRAdData;
import com.qq.e.ads.nativ.NativeUnifiedADData;

import java.util.List;

/** View of one loaded FS feed ad: either a GDT self-render ad or an FS one. */
public class FSFeedAD extends FSADView {
    public NativeUnifiedADData ad;
    public FSSRAdData fsAd;
    public boolean mute;

    public FSFeedAD(Context context) {
        super(context);
    }

    public NativeUnifiedADData getAd() {
        return ad;
    }

    public FSSRAdData getFSAd() {
        return fsAd;
    }

    /** Adds the app's ad layout and makes the given views open the ad. */
    public void bindAdToView(View adView, List<View> clickViews, View actionView) {
        if (adView != null && adView.getParent() == null) {
            addView(adView);
        }
    }

    /** Puts the ad's video into the given container (the view itself when null). */
    public void bindMediaView(ViewGroup container) {
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    public void render() {
    }

    public void onResume() {
    }

    public void destroy() {
        removeAllViews();
    }
}
