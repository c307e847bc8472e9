/*
 * Cooling screen on top of the base cooling activity. Its factories mark how the screen was
 * opened, either from a local push or as a clean guide. onSafeCreate records the push click, loads
 * clean results for page type 6 and preloads the cooling_complete_front_ad ad, and initViews wires
 * a banner loader to the lifecycle. When cooling ends, onCoolingFinished packs the outcome into a
 * Bundle for CleanProcessAdActivity, names CoolingResultAnimActivity as the next page, and closes
 * this screen.
 */
package com.talrobex.battery.business.clean;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.ralrobex.sdk.cooling.BaseCoolingActivity;
import com.talrobex.battery.business.ad.CleanProcessAdActivity;
import com.talrobex.battery.business.result.CoolingResultAnimActivity;
import com.talrobex.battery.home.MainActivity;
import com.talrobex.newad.cache.AdBridgeLoader;

import unnamed.AdManager;
import unnamed.AppContext2;
import unnamed.CleanResultDataSource;
import unnamed.CommonUtils;
import unnamed.StatisticsUploader;

public class CoolingDownActivity extends BaseCoolingActivity {
    /**
     * Set only in onCoolingFinished; when it is true, the hot-app count sent on is forced to 0.
     */
    public boolean noHotApps = false;

    public static Intent newIntent() {
        Intent intent = new Intent(AppContext2.application, CoolingDownActivity.class);
        // 表示不是由本地推送打开
        intent.putExtra("from_Local_push", false);
        return intent;
    }

    /**
     * 开启清理引导
     */
    public static Intent newCleanGuideIntent() {
        return new Intent(AppContext2.application, CoolingDownActivity.class).
                putExtra("extra_clean_guide", true);
    }

    /**
     * 从本地推送打开界面
     */
    public static Intent newIntentFromPush(boolean fromPush) {
        Intent intent = new Intent(AppContext2.application, CoolingDownActivity.class);
        // 标记是否由本地推送打开
        intent.putExtra("from_Local_push", fromPush);
        return intent;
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
        loader.statKey = "cooling_ad";
        // Nothing is loaded directly here; the loader is only registered as an observer of this
        // activity's lifecycle.
        getLifecycle().addObserver(loader);
    }

    @Override
    public void onCoolingFinished(boolean noApps, int count) {
        noHotApps = noApps;
        Bundle resultArguments = new Bundle();
        // Page type 6 matches the CleanResultDataSource.load(6) call in onSafeCreate.
        resultArguments.putInt("extra_page_type", 6);

        // Example: noApps true with count 3 sends extra_hot_count 0, while noApps false with count
        // 3 sends 3.
        if (noHotApps) {
            resultArguments.putInt("extra_hot_count", 0);
        } else {
            resultArguments.putInt("extra_hot_count", count);
        }

        resultArguments.putBoolean("extra_clean_guide", cleanGuide);
        resultArguments.putString("extra_process_ad_pos", "cooling_complete_front_ad");
        resultArguments.putString("extra_next_page_name", CoolingResultAnimActivity.class.getName());
        resultArguments.putString("extra_stat_prefix", "clean_done");
        startActivity(CleanProcessAdActivity.createIntent(this, resultArguments));
        // Finishing right after the start means going back from the next page does not return to
        // this cooling screen.
        finish();
    }

    @Override
    public void onBackPressed() {
        // The main screen is started first, and only then does the base back handling run.
        startActivity(MainActivity.createIntent());
        super.onBackPressed();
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
    public void onSafeCreate(Bundle savedInstanceState) {
        super.onSafeCreate(savedInstanceState);
        CommonUtils.init();
        // 区分是否来自本地通知
        try {
            // The surrounding catch swallows any failure reading the extra, so a bad intent only
            // skips the push statistic.
            boolean fromLocalLaunch = getIntent().getBooleanExtra("from_Local_push", false);
            if (fromLocalLaunch) {
                StatisticsUploader.getInstance().recordEvent("push", "cooling_click");
            }
        } catch (Exception e) {
        }

        // Result data for page type 6 and the completion ad are prepared while cooling runs, ahead
        // of onCoolingFinished.
        CleanResultDataSource.getInstance().load(6);
        // 显示插屏广告
        AdManager.Holder.INSTANCE.preloadAd(this, "cooling_complete_front_ad");

        // 未扫描到应用时不统计展示
        if (!noHotApps) {
            StatisticsUploader.getInstance().recordEvent("cooling_ad", "scan_page_show");
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
