/*
 * Loads the app start splash ad into a container inflated from a view stub, or closes the splash
 * page after a delay when that position is off. loadAdConfig works on the SplashActivity fields
 * adContainer2, rootLayout, adBridgeLoader and finishRunnable, so every subclass must also be a
 * SplashActivity, or the cast to SplashActivity throws ClassCastException.
 */
package com.talrobex.function2.splash;

import android.text.TextUtils;
import android.view.ViewStub;

import com.talrobex.battery.SplashActivity;
import com.talrobex.function.splash.BaseSplashActivity;
import com.talrobex.function2.R;
import com.talrobex.newad.cache.AdBridgeLoader;

import unnamed.AdConfigManager;
import unnamed.AdPosition;
import unnamed.MainThread2;
import unnamed.SplashAdListener;
import unnamed.SplashSkipListener;

public abstract class BaseSplashActivity2 extends BaseSplashActivity {

    @Override
    public void loadAdConfig() {
        // An inflated stub leaves the view hierarchy, so a second call finds null and returns
        // without loading an ad or scheduling a close.
        ViewStub viewStub = findViewById(R.id.vierstub_tt_ads_wrapper);
        if(viewStub == null) {
            return;
        }

        viewStub.inflate();
        SplashActivity splashActivity = (SplashActivity) this;
        splashActivity.adContainer2 = findViewById(R.id.rl_splash_toutiao_root);
        AdPosition position = AdConfigManager.Holder.INSTANCE.positions.get("app_start_splash");
        // A missing or disabled position skips the ad and posts finishRunnable to run 2000 ms
        // later.
        if (position != null && position.isEnabled()) {
            splashActivity.rootLayout.setShouldStealEvent(false);
            SplashSkipListener splashListener = new SplashSkipListener(splashActivity);
            SplashAdListener callback = new SplashAdListener(splashActivity);
            if (TextUtils.isEmpty("app_start_splash")) {
                throw new IllegalArgumentException("AdBridgeLoader pos can not be null");
            }
            AdBridgeLoader adBridgeLoader = new AdBridgeLoader();
            adBridgeLoader.adCallback = callback;
            adBridgeLoader.activity = splashActivity;
            adBridgeLoader.context = splashActivity;
            adBridgeLoader.adPos = "app_start_splash";
            adBridgeLoader.adContainer = splashActivity.adContainer2;
            // Both flags are false, so the loader does not reload on resume and does not show the
            // ad itself; the loaded item goes only to the SplashAdListener callback.
            adBridgeLoader.loadOnResume = false;
            adBridgeLoader.showOnLoad = false;
            adBridgeLoader.listener = splashListener;
            adBridgeLoader.bidFloor = -1.0F;
            adBridgeLoader.prefix = null;
            adBridgeLoader.statKey = "splash_ad";
            splashActivity.adBridgeLoader = adBridgeLoader;
            splashActivity.adBridgeLoader.loadAd();
        } else {
            MainThread2.handler.postDelayed(splashActivity.finishRunnable, 2000);
        }
    }
}
