/*
 * Adds no members. It only narrows BannerAdView to the request constructor, so every express
 * banner is built for a request and runs init.
 */
package com.talrobex.ad.view.base;

import android.content.Context;

import unnamed.AdRequest;

/**
 * A banner whose ad view is drawn by the SDK itself ("express" ads): the SDK's view is added as it is.
 */
public abstract class ExpressedBannerAdView extends BannerAdView {

    public ExpressedBannerAdView(Context context, AdRequest request) {
        super(context, request);
    }
}
