// Stand-in for the FS ad SDK (FSADView, base of its ad views): a FrameLayout.
package com.milavia.xm.ad;

import android.content.Context;
import android.widget.FrameLayout;

/** Base of the FS SDK's ad views. */
public class FSADView extends FrameLayout {
    public FSADView(Context context) {
        super(context);
    }
}
