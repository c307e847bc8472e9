/*
 * Lays out a full-screen interstitial ad from one inflated layout and fills it from an
 * AdDataHolder. initView must run first: it inflates the layout, and bindViews then looks up each
 * child view and wires the close button, so bindData relies on those fields being non-null.
 * bindData sets the action text, a blurred backdrop, logo, icon, title, description and main
 * image, then passes the same holder to the subclass through bindExtra. A click on the close view
 * is reported as a dismiss to the inherited callback.
 */
package com.talrobex.ad.view.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrobex.ad.R;
import com.talrobex.framework.view.CommonButton;

import unnamed.AdDataHolder;
import unnamed.DialogBuilder;

public abstract class FullScreenInterstitialAdView extends InterstitialAdView implements View.OnClickListener{

    public CommonButton expressButton;
    public ImageView backgroundImage;
    public ImageView adLogoView;
    public ImageView closeView;
    public ImageView adIconView;
    public TextView titleView;
    public TextView descView;
    public ImageView adImageView;


    public FullScreenInterstitialAdView(Context context) {
        super(context);
    }

    public FullScreenInterstitialAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FullScreenInterstitialAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initView(Context context) {
        // Inflating with attachToRoot false still lets this view supply layout params, and the
        // explicit addView then attaches the result; bindViews must come after because
        // findViewById only sees children already added.
        addView(LayoutInflater.from(context).inflate(R.layout.lalyout_full_screen_interstitial, this, false));
        bindViews();
    }

    public void bindViews() {
        expressButton = findViewById(R.id.btn_express);
        backgroundImage = findViewById(R.id.iv_bg);
        adLogoView = findViewById(R.id.iv_ad_logo);
        closeView = findViewById(R.id.iv_close);
        adIconView = findViewById(R.id.iv_ad_icon);
        titleView = findViewById(R.id.tv_ad_title);
        descView = findViewById(R.id.tv_ad_desc);
        adImageView = findViewById(R.id.iv_ad_img);
        // Only the close view gets this class as its click listener, so onClick never receives
        // clicks from the other views.
        closeView.setOnClickListener(this);
    }


    @Override
    public void bindData(AdDataHolder data) {
        expressButton.setText(data.actionText);
        // 背景使用模糊处理后的广告大图
        DialogBuilder.Builder backgroundBuilder = new DialogBuilder.Builder(getContext());
        // The backdrop and the main image both load from imageUrl; the backdrop differs only by
        // the blur settings that follow.
        backgroundBuilder.imageModel = data.imageUrl;
        backgroundBuilder.blur = true;
        backgroundBuilder.blurRadius = 25;
        backgroundBuilder.blurSampling = 3;
        backgroundBuilder.into(backgroundImage);
        adLogoView.setImageBitmap(data.logo);
        DialogBuilder.Builder iconBuilder = new DialogBuilder.Builder(getContext());
        iconBuilder.imageModel = data.iconUrl;
        iconBuilder.into(adIconView);
        titleView.setText(data.title);
        descView.setText(data.desc);
        DialogBuilder.Builder imageBuilder = new DialogBuilder.Builder(getContext());
        imageBuilder.imageModel = data.imageUrl;
        imageBuilder.into(adImageView);
        // Runs last, so a subclass sees every view already filled and can override any of it.
        bindExtra(data);
    }

    public abstract void bindExtra(AdDataHolder data);

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_close) {
            // Closing with no callback set does nothing.
            if (callback != null) {
                callback.onAdDismiss();
            }
        }
    }
}
