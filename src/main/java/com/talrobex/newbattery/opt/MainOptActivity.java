/*
 * Scans for background processes with ProcessClearHelper as soon as the page is created, lists
 * their app names, and on a button tap clears them before reporting the outcome to the subclass.
 * The helper's scan and clear callbacks are re-posted to the main thread through MainThread2, so
 * onScanned and onOptimized touch views on the main thread only. The scanned and optimizing flags
 * order the steps: taps do nothing until a scan has finished, and only the first tap after that
 * acts. The helper is destroyed together with the activity.
 */
package com.talrobex.newbattery.opt;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.power.sjsdzj1sdlja.R;
import com.qihoo.cleandroid.sdk.i.processclear.AppPackageInfo;
import com.qihoo.cleandroid.sdk.i.processclear.ICallbackClear;
import com.qihoo.cleandroid.sdk.i.processclear.ICallbackScan2;
import com.qihoo.cleandroid.sdk.i.processclear.ProcessClearHelper;
import com.talrobex.framework.base.BaseFrameActivity;
import com.talrobex.framework.view.CommonButton;
import com.talrobex.framework.view.NaviBar;

import java.util.ArrayList;
import java.util.List;

import unnamed.MainThread2;
import unnamed.NaviBackListener;

/**
 * One-tap power saving: lists the apps that run in the background and stops them; then sets
 * RESULT_OK and reports to onOptimizeComplete.
 */
public abstract class MainOptActivity extends BaseFrameActivity {
    public NaviBar naviBar;
    public TextView stateText;
    public ListView appList;
    public CommonButton optButton;
    public ArrayAdapter<String> adapter;
    public ProcessClearHelper helper;
    /**
     * Kept in step with the adapter, because onScanned refills both from the same scan result.
     */
    public final List<AppPackageInfo> apps = new ArrayList<>();
    public boolean scanned;
    public boolean optimizing;

    @Override
    public void onSafeCreate(Bundle savedInstanceState) {
        super.onSafeCreate(savedInstanceState);
        setContentView(R.layout.activity_main_opt);
        naviBar = findViewById(R.id.naviBar);
        stateText = findViewById(R.id.tv_opt_state);
        appList = findViewById(R.id.lv_opt_apps);
        optButton = findViewById(R.id.btn_opt);
        naviBar.setTitle(getString(R.string.one_click_power_saving));
        naviBar.setListener(new NaviBackListener(this));
        // Starts with an empty mutable list so that onScanned can clear it and add names.
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        appList.setAdapter(adapter);
        optButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                optimize();
            }
        });
        helper = new ProcessClearHelper(this);
        helper.setCallback(new ICallbackScan2() {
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
            public void onFinished(int count) {
                // The result list is read on the callback's thread and then handed to the main
                // thread, where onScanned copies it into apps.
                final List<AppPackageInfo> result = helper.getScanResultList();
                MainThread2.post(new Runnable() {
                    @Override
                    public void run() {
                        onScanned(result);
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
            public void onFinished(final int cleaned) {
                MainThread2.post(new Runnable() {
                    @Override
                    public void run() {
                        onOptimized(cleaned);
                    }
                });
            }
        });
        // Both callbacks are registered before the scan starts. The scan callback's onFinished is
        // what eventually enables the button.
        helper.scan();
    }

    public void onScanned(List<AppPackageInfo> result) {
        // A scan that finishes after the page is gone must not touch its views.
        if (isActivityDestroyed()) {
            return;
        }
        scanned = true;
        apps.clear();
        apps.addAll(result);
        adapter.clear();
        for (AppPackageInfo info : apps) {
            adapter.add(info.appName);
        }
        adapter.notifyDataSetChanged();
        stateText.setText(apps.isEmpty() ? getString(R.string.opt_no_apps)
                : getString(R.string.opt_apps_found, apps.size()));
        // Enabled even when no apps were found, so an empty scan still lets the user finish
        // through onOptimized(0).
        optButton.setEnabled(true);
    }

    /**
     * Stops the listed apps; with none listed the saving is complete at once.
     */
    public void optimize() {
        // Ignores taps before the scan has finished and every tap after the first. optimizing is
        // never cleared, so one page clears at most once.
        if (!scanned || optimizing) {
            return;
        }
        optimizing = true;
        optButton.setEnabled(false);
        if (apps.isEmpty()) {
            // Skips the helper and completes directly with zero stopped, so onOptimizeComplete
            // receives false.
            onOptimized(0);
            return;
        }
        stateText.setText(R.string.opt_optimizing);
        // Completion arrives through the clear callback's onFinished, which posts the cleaned
        // count to onOptimized.
        helper.clear();
    }

    public void onOptimized(int stopped) {
        if (isActivityDestroyed()) {
            return;
        }
        // The result is set before the subclass hook runs, so a finish called from that hook still
        // returns RESULT_OK to the caller.
        setResult(Activity.RESULT_OK);
        // The front ad is worth showing only when apps were really stopped.
        onOptimizeComplete(stopped > 0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // helper is still null if creation stopped before the helper was built.
        if (helper != null) {
            helper.destroy();
        }
    }

    /**
     * Power saving finished; isNeedFrontAd tells whether apps were stopped.
     */
    public abstract void onOptimizeComplete(boolean isNeedFrontAd);
}
