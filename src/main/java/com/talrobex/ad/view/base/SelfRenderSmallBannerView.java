/*
 * Fills the small banner layout with title, optional description, action text, icon and source
 * logo, then logs the render and notifies the listener. Unlike the large variant it has no main
 * image and keeps the default non-inline sizing. marketingView is looked up, but nothing in this
 * class writes to it.
 */
package com.talrobex.ad.view.base;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.talrobex.ad.R;

import unnamed.AdHolder;
import unnamed.AdRequest;
import unnamed.AdSdkManager;
import unnamed.DialogBuilder;

public abstract class SelfRenderSmallBannerView extends SelfRenderBannerView {

    public TextView titleView;
    public TextView descView;
    public TextView actionView;
    public TextView marketingView;
    public ImageView iconView;
    public ImageView logoView;

    public SelfRenderSmallBannerView(@NonNull Context context, AdRequest params) {
        super(context, params);
    }

    @Override
    public void initViews(AdRequest config) {
        titleView = findViewById(R.id.tv_ad_title);
        descView = findViewById(R.id.tv_ad_desc);
        // As in the base flow, these lookups run inside setupView right after inflation, before
        // renderAd touches the fields.
        actionView = findViewById(R.id.tv_active);
        marketingView = findViewById(R.id.tv_marketing_components);
        iconView = findViewById(R.id.iv_ad_icon);
        logoView = findViewById(R.id.iv_ad_logo);
    }

    @Override
    public void renderAd(AdHolder data) {
        titleView.setText(data.title);
        if (TextUtils.isEmpty(data.desc)) {
            // An empty or null description removes the view with GONE rather than leaving a blank
            // line.
            descView.setVisibility(GONE);
        } else {
            descView.setText(data.desc);
        }
        actionView.setText(data.actionText);
        DialogBuilder.Builder iconBuilder = new DialogBuilder.Builder(getContext());
        iconBuilder.imageModel = data.iconUrl;
        // The icon loads with builder defaults, with no rounding set.
        iconBuilder.into(iconView);
        if (data.logo != null) {
            // A bitmap logo is shown directly; otherwise the loader receives a null model for the
            // logo view.
            logoView.setImageBitmap(data.logo);
        } else {
            DialogBuilder.Builder logoBuilder = new DialogBuilder.Builder(getContext());
            logoBuilder.imageModel = null;
            logoBuilder.into(logoView);
        }
        AdSdkManager.logRenderSuccess(getSourceName(), "banner");
        if (listener != null) {
            listener.onRenderSuccess(this);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_small_banner;
    }
}
