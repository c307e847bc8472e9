/*
 * Clean screen on BaseCleanWeixinActivity. Its static factories do not open this screen directly.
 * Instead they build ApplyPermissionActivity intents that carry a WxCleanActivity intent as
 * extra_key_jump, and one of them also marks it as a clean guide. onSafeCreate loads result data
 * for page type 3, preloads the wx_clean_complete_front_ad ad and always records the scan-page
 * statistic. The banner loader is created on the first showBannerAd call.
 */
package com.talrobex.battery.business.clean;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.ralrobex.sdk.wxqq.BaseCleanWeixinActivity;
import com.talrobex.newad.cache.AdBridgeLoader;

import unnamed.AdManager;
import unnamed.AppContext2;
import unnamed.CleanResultDataSource;
import unnamed.CommonUtils;
import unnamed.StatisticsUploader;

public class WxCleanActivity extends BaseCleanWeixinActivity {

    public ViewGroup bannerContainer;
    public AdBridgeLoader adLoader;

    public static Intent newPermissionIntent() {
        Intent intent = new Intent(
                AppContext2.application, ApplyPermissionActivity.class);
        // Unlike TrashCleanActivity, no extra_key_jump_back intent is added.
        intent.putExtra("extra_key_jump", new Intent(AppContext2.application,
                WxCleanActivity.class));
        return intent;
    }

    public static Intent newGuidedPermissionIntent() {
        Intent intent = new Intent(
                AppContext2.application, ApplyPermissionActivity.class);
        intent.putExtra("extra_key_jump", new Intent(AppContext2.application,
                WxCleanActivity.class).putExtra("extra_clean_guide", true));
        return intent;
    }

    @Override
    public void showBannerAd(ViewGroup adContainer) {
        // Stored on every call, while the loader below is built once, with the container from the
        // first call.
        this.bannerContainer = adContainer;
        if (adLoader == null) {
            // banner 广告
            if (TextUtils.isEmpty("scan_banner")) {
                throw new IllegalArgumentException("AdBridgeLoader pos can not be null");
            }
            AdBridgeLoader loader = new AdBridgeLoader();
            loader.listener = null;
            loader.activity = this;
            loader.context = this;
            loader.adPos = "scan_banner";
            loader.adContainer = adContainer;
            loader.loadOnResume = true;
            loader.showOnLoad = true;
            loader.adCallback = null;
            loader.bidFloor = -1.0F;
            loader.prefix = "scan";
            loader.statKey = "wechat_ad";
            adLoader = loader;
            // Kept in adLoader, so repeat calls skip this whole block.
            getLifecycle().addObserver(adLoader);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSafeCreate(@Nullable Bundle savedInstanceState) {
        super.onSafeCreate(savedInstanceState);
        CommonUtils.init();
        CleanResultDataSource.getInstance().load(3);
        AdManager.Holder.INSTANCE.preloadAd(this, "wx_clean_complete_front_ad");
        // Recorded on every create, with no condition, unlike the boost, trash and cooling
        // screens.
        StatisticsUploader.getInstance().recordEvent("wechat_ad", "scan_page_show");
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
