/*
 * Fills the large-image banner layout with title, optional description, action text, main image,
 * source logo and a rounded icon, then logs the render and tells the listener it succeeded.
 * Because isInlineLayout returns true, the base setupView sizes the content from the request's
 * width and height.
 */
package com.talrobex.ad.view.base;

import android.content.Context;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.talrobex.ad.R;

import unnamed.AdHolder;
import unnamed.AdRequest;
import unnamed.AdSdkManager;
import unnamed.DialogBuilder;

public abstract class SelfRenderNormalBannerView extends SelfRenderBannerView {

    public TextView titleView;
    public TextView descView;
    public TextView actionView;
    public ImageView imageView;
    public ImageView iconView;
    public ImageView logoView;
    public FrameLayout adContainer;

    public SelfRenderNormalBannerView(@NonNull Context context, AdRequest params) {
        super(context, params);
    }

    @Override
    public void initViews(AdRequest config) {
        // These ids must exist in layout_normal_banner or in a request layout that replaces it,
        // because renderAd uses each field without a null check.
        titleView = findViewById(R.id.tv_ad_title);
        descView = findViewById(R.id.tv_ad_desc);
        actionView = findViewById(R.id.tv_active);
        imageView = findViewById(R.id.iv_ad_img);
        iconView = findViewById(R.id.iv_ad_icon);
        logoView = findViewById(R.id.iv_ad_logo);
    }

    @Override
    public void renderAd(AdHolder data) {
        titleView.setText(data.title);
        if (TextUtils.isEmpty(data.desc)) {
            // An empty or null description hides the view with GONE, so it takes no space; nothing
            // in this class makes it visible again.
            descView.setVisibility(GONE);
        } else {
            descView.setText(data.desc);
        }
        actionView.setText(data.actionText);
        DialogBuilder.Builder imageBuilder = new DialogBuilder.Builder(getContext());
        imageBuilder.imageModel = data.imageUrl;
        imageBuilder.into(imageView);
        if (data.logo != null) {
            logoView.setImageBitmap(data.logo);
        } else {
            DialogBuilder.Builder logoBuilder = new DialogBuilder.Builder(getContext());
            // A missing logo bitmap sends a null model to the loader for the logo view.
            logoBuilder.imageModel = null;
            logoBuilder.into(logoView);
        }
        DialogBuilder.Builder iconBuilder = new DialogBuilder.Builder(getContext());
        iconBuilder.imageModel = data.iconUrl;
        // Only the icon gets a roundType; the main image and logo load with builder defaults.
        iconBuilder.roundType = 1;
        iconBuilder.into(iconView);
        AdSdkManager.logRenderSuccess(getSourceName(), "banner");
        if (listener != null) {
            listener.onRenderSuccess(this);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_normal_banner;
    }

    @Override
    public boolean isInlineLayout() {
        return true;
    }
}
