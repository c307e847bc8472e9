/*
 * Trash-clean screen on the base activity. onSafeCreate cancels a status-bar notification, records
 * launch statistics, loads result data for page type 1 and preloads the
 * trash_clean_complete_front_ad ad. After base creation, it sends the user to
 * ApplyPermissionActivity when storage write permission is missing. The banner loader is created
 * on the first showBannerAd call and tied to the lifecycle. onCleanFinished forwards the trash
 * size to CleanProcessAdActivity, with CommonResultAnimActivity as the next page, and finishes.
 */
package com.talrobex.battery.business.clean;

import android.Manifest;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.Window;

import com.ralrobex.sdk.trash.BaseTrashActivity;
import com.talrobex.battery.business.ad.CleanProcessAdActivity;
import com.talrobex.battery.business.result.CommonResultAnimActivity;
import com.talrobex.battery.home.MainActivity;
import com.talrobex.newad.cache.AdBridgeLoader;

import unnamed.AdManager;
import unnamed.AppContext2;
import unnamed.CleanResultDataSource;
import unnamed.CommonUtils;
import unnamed.StatisticsUploader;

public class TrashCleanActivity extends BaseTrashActivity {
    /**
     * Set from onCleanFinished; while it is false, onSafeCreate records the scan-page statistic.
     */
    public boolean hasCleanAd = false;
    public ViewGroup bannerContainer;
    /**
     * Null until the first showBannerAd call, after which its non-null value blocks creating a
     * second loader.
     */
    public AdBridgeLoader adLoader;

    public static Intent newIntent() {
        return new Intent(AppContext2.application, TrashCleanActivity.class);
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void initViews() {
        super.initViews();
    }

    @Override
    public void onCleanFinished(boolean showAd, long cacheSize) {
        hasCleanAd = showAd;
        Bundle resultArguments = new Bundle();
        resultArguments.putLong("extra_trash_size", cacheSize);
        resultArguments.putBoolean("extra_clean_guide", cleanGuide);
        resultArguments.putString("extra_next_page_name", CommonResultAnimActivity.class.getName());
        resultArguments.putString("extra_process_ad_pos", "trash_clean_complete_front_ad");
        // Page type 1 matches load(1) in onSafeCreate.
        resultArguments.putInt("extra_page_type", 1);
        resultArguments.putString("extra_stat_prefix", "clean_done");
        startActivity(CleanProcessAdActivity.createIntent(this, resultArguments));
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Re-delivered intents also cancel the notification and record statistics.
        handleLaunchIntent(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSafeCreate(Bundle savedInstanceState) {
        CommonUtils.init();
        handleLaunchIntent(getIntent());
        CleanResultDataSource.getInstance().load(1);
        AdManager.Holder.INSTANCE.preloadAd(this, "trash_clean_complete_front_ad");
        // Defaults to false. A failed read is logged and leaves it false, so the permission check
        // below still runs.
        boolean jumpBack = false;
        try {
            jumpBack = getIntent().getBooleanExtra("extra_key_jump", false);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // requestWindowFeature only takes effect before content is added to the window, which is
        // why it comes ahead of super.onSafeCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onSafeCreate(savedInstanceState);

        // A true extra_key_jump skips the check. Otherwise, without write permission, the current
        // intent goes out under extra_key_jump and a MainActivity intent under
        // extra_key_jump_back. This screen then finishes, and the early return skips the scan-page
        // statistic.
        if (!jumpBack && !CommonUtils.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            // 验证SD卡读写是否有权限
            Intent intent = getIntent();
            Intent permissionIntent = new Intent(
                    AppContext2.application, ApplyPermissionActivity.class)
                    .putExtra("extra_key_jump", intent)
                    .putExtra("extra_key_jump_back", MainActivity.createIntent());
            startActivity(permissionIntent);
            finish();
            return;
        }

        if (!hasCleanAd) {
            StatisticsUploader.getInstance().recordEvent("clean_ad", "scan_page_show");
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    public final void handleLaunchIntent(Intent intent) {
        // A null intent skips both the notification cancel and the statistics.
        if (intent == null) {
            return;
        }

        // 取消通知栏通知
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Cancels this app's notification posted under this id.
        manager.cancel(4371);
        try {
            // Throwable is caught, so a bad extra only loses the statistics.
            boolean fromLauncher = intent.getBooleanExtra("from_launcher", false);
            if (fromLauncher) {
                StatisticsUploader.getInstance().recordEvent("clean", "open_icon");
            }

            if (intent.getBooleanExtra("from_Local_push", false)) {
                StatisticsUploader.getInstance().recordEvent("push", "clean_click");
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showBannerAd(ViewGroup adTop) {
        bannerContainer = adTop;
        // Later calls update bannerContainer but keep the loader built with the first container.
        if (adLoader == null) {
            ViewGroup container = bannerContainer;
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
            loader.statKey = "clean_ad";
            adLoader = loader;
            getLifecycle().addObserver(adLoader);
        }
    }
}
