/*
 * Adds nothing to BaseYKYFeedAdView. Binding, sizing and the listener come from the base.
 */
package com.talrobex.ad.view;

import android.content.Context;

/**
 * The full-size Klevin feed ad view (the "feed" slot).
 */
public class YKYFeedAdView extends BaseYKYFeedAdView {
    public YKYFeedAdView(Context context) {
        super(context);
    }
}
