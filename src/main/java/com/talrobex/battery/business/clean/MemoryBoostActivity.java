/*
 * Phone-boost screen on the base boost activity. Before base creation it records launcher and push
 * opens, loads result data for page type 5 and preloads the phone_boost_complete_front_ad ad;
 * initViews then wires a banner loader to the lifecycle. showBoostResult packs the freed size,
 * released count and percent into a Bundle for CleanProcessAdActivity, with
 * CommonResultAnimActivity as the next page, then finishes. Launch statistics are recorded both on
 * create and in onNewIntent.
 */
package com.talrobex.battery.business.clean;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.ralrobex.sdk.boost.BaseBoostActivity;
import com.talrobex.battery.business.ad.CleanProcessAdActivity;
import com.talrobex.battery.business.result.CommonResultAnimActivity;
import com.talrobex.battery.home.MainActivity;
import com.talrobex.newad.cache.AdBridgeLoader;

import unnamed.AdManager;
import unnamed.AppContext2;
import unnamed.CleanResultDataSource;
import unnamed.CommonUtils;
import unnamed.Logger;
import unnamed.StatisticsUploader;
import unnamed.StringUtils;

public class MemoryBoostActivity extends BaseBoostActivity {
    /**
     * When true, onSafeCreate skips the scan_page_show statistic.
     */
    public boolean hasShownAd;
    /**
     * Used as the log tag when starting the main screen from back navigation fails.
     */
    public static final String processSuffix = StringUtils.buildName(MemoryBoostActivity.class, new StringBuilder(), ":alger:boost");

    public static Intent newIntent() {
        return new Intent(AppContext2.application, MemoryBoostActivity.class);
    }

    /**
     * 开启清理引导
     */
    public static Intent newCleanGuideIntent() {
        return new Intent(AppContext2.getApplication(), MemoryBoostActivity.class).
                putExtra("extra_clean_guide", true);
    }

    @Override
    public void initViews() {
        super.initViews();
        // banner 广告
        ViewGroup container = this.adContainer;
        if (TextUtils.isEmpty("scan_banner")) {
            throw new IllegalArgumentException("AdBridgeLoader pos can not be null");
        }
        AdBridgeLoader loader = new AdBridgeLoader();
        loader.listener = null;
        loader.activity = this;
        loader.context = this;
        loader.adPos = "scan_banner";
        loader.adContainer = container;
        loader.loadOnResume = true;
        loader.showOnLoad = true;
        loader.adCallback = null;
        loader.bidFloor = -1.0F;
        loader.prefix = "scan";
        loader.statKey = "speed_ad";
        getLifecycle().addObserver(loader);
    }

    /**
     * 加速结果
     */
    public final void showBoostResult(long releasedSize, int totalReleaseCount, float v) {


        // v is stored as the released percent, and page type 5 matches load(5) in onSafeCreate.
        Bundle resultArguments = new Bundle();
        resultArguments.putLong("extra_boost_released_freedsize", releasedSize);
        resultArguments.putInt("extra_boost_total_release_count", totalReleaseCount);
        resultArguments.putFloat("extra_boost_released_percent", v);
        resultArguments.putInt("extra_page_type", 5);
        resultArguments.putBoolean("extra_clean_guide", cleanGuide);
        resultArguments.putString("extra_next_page_name", CommonResultAnimActivity.class.getName());
        resultArguments.putString("extra_process_ad_pos", "phone_boost_complete_front_ad");
        resultArguments.putString("extra_stat_prefix", "clean_done");
        startActivity(CleanProcessAdActivity.createIntent(this, resultArguments));
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back only opens MainActivity and does not call super, so this activity is not closed by
        // this method. A failure to start is logged instead of propagating.
        try {
            startActivity(MainActivity.createIntent());
        } catch (Throwable e) {
            Logger.logError(processSuffix, e);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Re-delivered intents go through the same launch statistics as the first launch.
        handleLaunchIntent(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    public final void handleLaunchIntent(Intent intent) {
        // A null intent records nothing.
        if (null == intent) {
            return;
        }
        // Any exception from reading the extras is swallowed. Both flags can be true, which
        // records two events.
        try {
            // 快捷桌面打开
            if (intent.getBooleanExtra("from_launcher", false)) {
                StatisticsUploader.getInstance().recordEvent("speed", "open_icon");
            }
            if (intent.getBooleanExtra("from_Local_push", false)) {
                StatisticsUploader.getInstance().recordEvent("push", "speed_click");
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onSafeCreate(Bundle savedInstanceState) {
        // These steps run before super.onSafeCreate, so statistics, result data and the ad preload
        // are started before the base page creation.
        CommonUtils.init();
        CleanResultDataSource.getInstance().load(5);
        AdManager.Holder.INSTANCE.preloadAd(this, "phone_boost_complete_front_ad");
        handleLaunchIntent(getIntent());
        super.onSafeCreate(savedInstanceState);

        if (!hasShownAd) {
            // 未显示过广告，统计显示
            StatisticsUploader.getInstance().recordEvent("speed_ad", "scan_page_show");
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
