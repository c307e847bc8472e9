/*
 * Test screen whose reload button loads the trash_clean_chaping ad and shows it in the
 * feed_wrapper container as soon as it arrives.
 */
package com.talrobex.newad;

import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.talrobex.framework.base.BaseFrameActivity;
import com.talrobex.newad.cache.AdBridgeLoader;

import unnamed.AdReloadListener;
import unnamed.AppContext2;

public class AdTestActivity extends BaseFrameActivity {
    public LinearLayout feedWrapper;
    public FrameLayout splashAdWrapper;

    @Override
    public void onSafeCreate(Bundle savedInstanceState) {
        super.onSafeCreate(savedInstanceState);
        setContentView(R.layout.activity_ad_test);
        feedWrapper = findViewById(R.id.feed_wrapper);
        splashAdWrapper = findViewById(R.id.splash_ad_wrapper);
        // Each tap builds a fresh AdBridgeLoader and earlier loaders are not cancelled, so quick
        // repeated taps start independent loads.
        findViewById(R.id.reload).setOnClickListener(v -> {
            loadFeed2();
        });
    }

    private void loadFeed2() {
        AdTestActivity activity = this;
        // Uses the Application from AppContext2 as the loader context; if it is null, the method
        // throws before any loader is built.
        final Application context = AppContext2.application;
        AdReloadListener listener = new AdReloadListener(activity);
        if (TextUtils.isEmpty("trash_clean_chaping")) {
            throw new IllegalArgumentException("AdBridgeLoader pos can not be null");
        }
        if (context == null) {
            throw new IllegalArgumentException("AdBridgeLoader context can not be null");
        }
        AdBridgeLoader adBridgeLoader = new AdBridgeLoader();
        adBridgeLoader.adCallback = null;
        adBridgeLoader.activity = activity;
        adBridgeLoader.context = context;
        adBridgeLoader.adPos = "trash_clean_chaping";
        adBridgeLoader.adContainer = feedWrapper;
        // showOnLoad is true and no adCallback is set, so onLoadSuccess goes straight to showAd
        // with feedWrapper; loadOnResume has no effect here because this loader is never added as
        // a lifecycle observer.
        adBridgeLoader.loadOnResume = true;
        adBridgeLoader.showOnLoad = true;
        adBridgeLoader.listener = listener;
        adBridgeLoader.bidFloor = -1.0F;
        adBridgeLoader.prefix = null;
        adBridgeLoader.statKey = null;
        adBridgeLoader.loadAd();
    }
}
