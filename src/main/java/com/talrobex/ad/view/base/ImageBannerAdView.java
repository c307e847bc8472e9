/*
 * Renders a banner that shows a single image plus a source logo, on layout_banner_only_image
 * unless the request supplies its own positive layout id. renderAd either rejects the ad and
 * reports failure, or loads the image and logo, logs success and notifies the listener.
 */
package com.talrobex.ad.view.base;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.kwad.sdk.api.KsNativeAd;
import com.talrobex.ad.R;

import unnamed.AdHolder;
import unnamed.AdRequest;
import unnamed.AdSdkManager;
import unnamed.DialogBuilder;

public abstract class ImageBannerAdView extends SelfRenderBannerView {

    public ImageView imageView;
    public ImageView sourceLogoView;

    public ImageBannerAdView(@NonNull Context context, AdRequest params) {
        super(context, params);
    }

    @Override
    public void initViews(AdRequest config) {
        // Runs inside the base setupView right after the layout is inflated and added, so these
        // lookups find the inflated children.
        imageView = findViewById(R.id.image);
        sourceLogoView = findViewById(R.id.iv_ad_source_logo);
    }

    @Override
    public void renderAd(AdHolder data) {
        // 快手的视频素材不支持纯图片banner
        if (data.rawAd instanceof KsNativeAd &&  ((KsNativeAd) data.rawAd).getMaterialType() == 1) {
            // The failure log always names the source "ks", while success uses getSourceName();
            // rendering stops here, so no image is loaded.
            AdSdkManager.logRenderFail("ks", "banner");
            if (listener != null) {
                listener.onRenderFail(this, 0, "not support video ad");
            }
           return;
        }
        DialogBuilder.Builder imageBuilder = new DialogBuilder.Builder(getContext());
        imageBuilder.imageModel = data.imageUrl;
        imageBuilder.into(imageView);
        if (data.logo != null) {
            sourceLogoView.setImageBitmap(data.logo);
        } else {
            DialogBuilder.Builder logoBuilder = new DialogBuilder.Builder(getContext());
            // With no bitmap, the logo view is passed to the loader with a null model rather than
            // being left untouched.
            logoBuilder.imageModel = null;
            logoBuilder.into(sourceLogoView);
        }
        AdSdkManager.logRenderSuccess(getSourceName(), "banner");
        if (listener != null) {
            listener.onRenderSuccess(this);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_banner_only_image;
    }
}
