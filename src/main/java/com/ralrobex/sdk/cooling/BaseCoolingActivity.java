/*
 * Runs the cooling page in a fixed order. Create shows the scanning tip and starts a
 * ProcessClearHelper scan. The scan's finished count is posted into onHotAppsFound, which records
 * it, starts clearing when there are apps and starts the countdown if the page is resumed. The
 * countdown stays blocked until scanDone, and its end becomes onCoolingFinished.
 * CoolingPresenter.coolingRunning is true from the start of a clear until the clear finishes or
 * the page is destroyed.
 */
package com.ralrobex.sdk.cooling;

import android.os.Bundle;
import android.widget.TextView;

import com.qihoo.cleandroid.sdk.i.processclear.AppPackageInfo;
import com.qihoo.cleandroid.sdk.i.processclear.ICallbackClear;
import com.qihoo.cleandroid.sdk.i.processclear.ICallbackScan2;
import com.qihoo.cleandroid.sdk.i.processclear.ProcessClearHelper;
import com.ralrobex.sdk.R;

import unnamed.CoolingPresenter;
import unnamed.MainThread2;
import unnamed.SnowStyle;

/**
 * CPU cooling page base: finds the apps running in the background (the heat sources), stops them,
 * counts them down on the snow scene and then reports to onCoolingFinished.
 */
public abstract class BaseCoolingActivity extends BaseSnowUIActivity {
    public TextView tipText;
    public ProcessClearHelper coolingHelper;
    /** The hot-app scan has finished and heatProblem holds its count. */
    public boolean scanDone;
    /**
     * Set before the superclass resume and cleared before its pause, so onHotAppsFound knows
     * whether the page is showing when the count arrives.
     */
    public boolean resumed;

    @Override
    public void onSafeCreate(Bundle savedInstanceState) {
        super.onSafeCreate(savedInstanceState);
        tipText = findViewById(R.id.tv_cooling_tip);
        initViews();
        scanHotApps();
    }

    public void initViews() {
        tipText.setText(R.string.memory_occupation_scanning);
    }

    @Override
    public SnowStyle createStyle() {
        SnowStyle.Config config = new SnowStyle.Config();
        config.statusBarColor = R.color.snow_bg_blue;
        config.naviBackground = R.color.snow_bg_blue;
        config.titleRes = R.string.cooling_down;
        config.titleColor = R.color.clean_white;
        config.leftBtnRes = R.drawable.bg_btn_back;
        config.snowBgRes = R.color.snow_bg_blue;
        config.leftNumBgRes = R.color.transparent;
        config.mountainBgRes = R.color.snow_mountain;
        return new SnowStyle(config);
    }

    public void scanHotApps() {
        coolingHelper = new ProcessClearHelper(this);
        coolingHelper.setCallback(new ICallbackScan2() {
            @Override
            public void onStart() {
            }

            @Override
            public void onProgressUpdate(int scanned, int total) {
            }

            @Override
            public void onFoundJunk(long cleanSize, long cleanableSize, AppPackageInfo info) {
            }

            @Override
            public void onFinished(final int count) {
                // The count goes through MainThread2, so onHotAppsFound runs later from the posted
                // task rather than inside the engine callback.
                MainThread2.post(new Runnable() {
                    @Override
                    public void run() {
                        onHotAppsFound(count);
                    }
                });
            }
        }, new ICallbackClear() {
            @Override
            public void onStart() {
            }

            @Override
            public void onProgress(int count, int total, String packageName, int position) {
            }

            @Override
            public void onFinished(int cleaned) {
                CoolingPresenter.coolingRunning = false;
            }
        });
        coolingHelper.scan();
    }

    /**
     * The hot apps are stopped while their number counts down to zero.
     */
    public void onHotAppsFound(int count) {
        // The post can arrive after the page closed; then no field or view is touched.
        if (isActivityDestroyed()) {
            return;
        }
        heatProblem = count;
        scanDone = true;
        leftNumText.setText(String.valueOf(count));
        // Only a non-zero count starts the clear. With 0 only the tip changes, and the countdown
        // below is still started.
        if (count > 0) {
            tipText.setText(getString(R.string.cooling_hot_apps, count));
            CoolingPresenter.coolingRunning = true;
            coolingHelper.clear();
        } else {
            tipText.setText(R.string.cooling_stopping);
        }
        // A paused page skips the countdown here; a later startCountdown call, made after scanDone
        // is set, will run it.
        if (resumed) {
            startCountdown();
        }
    }

    /**
     * The countdown waits for the hot-app count.
     */
    @Override
    public void startCountdown() {
        // Any call before onHotAppsFound has set scanDone returns at once, so the countdown never
        // starts without a count.
        if (!scanDone) {
            return;
        }
        super.startCountdown();
    }

    @Override
    public void onCountdownEnd(int heatProblem) {
        // A count of 0 means no hot app: onCountdownEnd(0) gives onCoolingFinished(true, 0), while
        // 3 gives onCoolingFinished(false, 3).
        onCoolingFinished(heatProblem == 0, heatProblem);
    }

    /**
     * noApps is true when no hot app was found; count is the number of apps cooled.
     */
    public abstract void onCoolingFinished(boolean noApps, int count);

    @Override
    public void onResume() {
        resumed = true;
        super.onResume();
    }

    @Override
    public void onPause() {
        resumed = false;
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (coolingHelper != null) {
            coolingHelper.destroy();
        }
        // The flag is also cleared here, so it does not stay true when the page goes before the
        // clear's onFinished.
        CoolingPresenter.coolingRunning = false;
    }
}
