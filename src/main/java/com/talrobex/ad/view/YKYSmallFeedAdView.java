/*
 * Adds nothing to BaseYKYFeedAdView. Binding, sizing and the listener come from the base.
 */
package com.talrobex.ad.view;

import android.content.Context;

/**
 * The small Klevin feed ad view (every slot but "feed").
 */
public class YKYSmallFeedAdView extends BaseYKYFeedAdView {
    public YKYSmallFeedAdView(Context context) {
        super(context);
    }
}
