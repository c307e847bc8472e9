// Stand-in for the GDT ad SDK (NativeExpressADView, an express ad's view): the type only; the stand-in never loads one.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.FrameLayout;

/** View of one loaded express ad. */
public class NativeExpressADView extends FrameLayout {
    public ADSize adSize;

    public NativeExpressADView(Context context) {
        super(context);
    }

    public void setAdSize(ADSize size) {
        this.adSize = size;
    }

    /** Renders the ad into this view; without ad content there is nothing to draw. */
    public void render() {
    }

    public void destroy() {
        removeAllViews();
    }
}
