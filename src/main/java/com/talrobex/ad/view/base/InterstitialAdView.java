/*
 * Base of the interstitial views. Each constructor calls initView to build the layout at once, and
 * bindData fills it later from the loaded ad.
 */
package com.talrobex.ad.view.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import unnamed.AdDataHolder;

/**
 * The view of one loaded interstitial ad: it builds its layout when made and is filled by bindData.
 */
public abstract class InterstitialAdView extends FrameLayout {
    /** Told when the ad is shown, clicked or dismissed; may be null. */
    public AdDataHolder.Callback callback;

    public InterstitialAdView(Context context) {
        super(context);
        // initView runs before a subclass's field initializers, so it must not depend on fields
        // that the subclass assigns.
        initView(context);
    }

    public InterstitialAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public InterstitialAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /** Builds the layout. */
    public abstract void initView(Context context);

    /** Fills the layout from the loaded ad. */
    public abstract void bindData(AdDataHolder data);

    /** Releases the SDK ad. */
    public void destroy() {
    }
}
