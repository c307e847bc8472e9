package com.talrobex.ad.view.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The view of one loaded banner ad; it stays hidden until the ad loader shows it.
 */
public class BannerAdView extends FrameLayout {

    public BannerAdView(Context context) {
        super(context);
    }

    public BannerAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Makes the banner visible. */
    public void show() {
        setVisibility(VISIBLE);
    }
}
