/*
 * Shows the process-clean whitelist, limited to entries whose package is still installed.
 * onSafeCreate builds the views, shows a loading hint, initialises the whitelist and starts
 * LoadWhitelistTask in the background. The task filters the list against installed packages, then
 * posts to the main thread to refill the adapter and switch the hint to no-data or hidden. The
 * app-change receiver is registered in onSafeCreate and unregistered in onDestroy, and it reruns
 * the same task. On back, a pending change is returned to the caller as a result instead of a
 * plain back press.
 */
package com.ralrobex.sdk.whitelist;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrobex.sdk.R;
import com.ralrobex.sdk.whitelist.adapter.PcWhiteListAdapter;
import com.talrobex.framework.base.BaseFrameActivity;
import com.talrobex.framework.view.HintView;
import com.talrobex.framework.view.NaviBar;
import com.qihoo.cleandroid.sdk.i.whitelist.IWhitelist;
import com.qihoo.cleandroid.sdk.i.whitelist.WhitelistInfo;
import com.qihoo.cleandroid.sdk.utils.ClearSDKUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import unnamed.AppContext;
import unnamed.MainThread2;
import unnamed.NaviBarListener;

/**
 * 进程清理白名单管理页面
 */
public class ProcessCleanWhiteListActivity extends BaseFrameActivity {

    public RecyclerView recyclerView;

    public HintView hintView;
    public PcWhiteListAdapter adapter;

    public boolean hasChanged;
    /**
     * Obtained with the application context when the activity is constructed; onSafeCreate calls
     * init on it before the first load.
     */
    public IWhitelist whitelistImpl = ClearSDKUtils.getWhitelistImpl(AppContext.application);

    /**
     * Returned to the caller under extra_number when the page exits with hasChanged set.
     */
    public ArrayList<String> selectedNumbers = new ArrayList<>();
    public AppChangeReceiver appChangeReceiver = new AppChangeReceiver() {
        @Override
        public void onAppChanged(String pkg) {
            // Any package change reloads the whole list, so entries for apps that are no longer
            // installed drop out.
            MainThread2.runInBackground(new LoadWhitelistTask(ProcessCleanWhiteListActivity.this), true);
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver registered in onSafeCreate so it stops triggering reloads for
        // this page.
        appChangeReceiver.setRegistered(this, false);
    }

    @Override
    public void onSafeCreate(Bundle savedInstanceState) {
        super.onSafeCreate(savedInstanceState);
        setContentView(R.layout.boost_activity_process_clean_white_list);
        recyclerView = findViewById(R.id.processCleanWhiteList_list);
        hintView = findViewById(R.id.processCleanWhiteList_loading);
        appChangeReceiver.setRegistered(this, true);
        ((NaviBar) findViewById(R.id.naviBar)).setListener(new NaviBarListener(this));
        hintView.showState(HintView.HintState.LOADING, "", "");
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new PcWhiteListAdapter();
        recyclerView.setAdapter(adapter);
        whitelistImpl.init(1);
        MainThread2.runInBackground(new LoadWhitelistTask(this), true);
    }

    @Override
    public boolean preBackExitPage() {
        // With changes, the result carries extra_need=true plus the selected numbers and the page
        // finishes; otherwise the normal back path runs.
        if (hasChanged) {
            Intent intent = new Intent();
            intent.putExtra("extra_need", true);
            intent.putStringArrayListExtra("extra_number", selectedNumbers);
            setResult(Activity.RESULT_OK, intent);
            finish();
        } else {
            onBackPressed();
        }
        return true;
    }

    /**
     * The task is static and holds the activity only weakly, so a queued task does not keep a
     * closed page alive, and it does nothing once the activity is gone.
     */
    public static class LoadWhitelistTask implements Runnable {

        public WeakReference<ProcessCleanWhiteListActivity> activityRef;

        public LoadWhitelistTask(ProcessCleanWhiteListActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void run() {
            if (activityRef != null && activityRef.get() != null) {
                List<WhitelistInfo> list = activityRef.get().whitelistImpl.getWhitelist();
                if (list == null) {
                    list = new ArrayList<>();
                }

                List<PackageInfo> installedApps;
                // If the package query throws, no app counts as installed and the result comes out
                // empty.
                try {
                    installedApps = AppContext.application.getPackageManager().getInstalledPackages(0);
                } catch (Exception e) {
                    installedApps = new ArrayList<>();
                }

                final List<WhitelistInfo> result = new ArrayList<>();
                // Keeps each whitelist entry whose packageName equals an installed package's name,
                // in whitelist order; the cost is whitelist size times installed-package count.
                if (!installedApps.isEmpty()) {
                    for (WhitelistInfo whitelistInfo : list) {
                        for (PackageInfo pkg : installedApps) {
                            if (pkg.packageName != null && pkg.packageName.equals(whitelistInfo.packageName)) {
                                result.add(whitelistInfo);
                            }
                        }
                    }
                }
                // Adapter and hint updates touch views, so the filtered result is posted to the
                // main thread.
                MainThread2.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        // The activity can be released while the background work runs, so the
                        // reference is checked again before any view is touched.
                        if (activityRef != null && activityRef.get() != null) {
                            ProcessCleanWhiteListActivity activity = activityRef.get();

                            List<WhitelistInfo> data = result;
                            activity.adapter.items.clear();
                            if (null != data) {
                                activity.adapter.items.addAll(data);
                            }
                            activity.adapter.notifyDataSetChanged();
                            // An empty result shows the no-data hint with its click text;
                            // otherwise the hint is hidden over the list.
                            if (activity.adapter.getItemCount() == 0) {
                                String str = activity.getString(R.string.processCleanWhiteListNoDataClick);
                                activity.hintView.showState(HintView.HintState.NO_DATA, str,
                                        activity.getString(R.string.processCleanWhiteListNoData));
                            } else {
                                activity.hintView.showState(HintView.HintState.HINDDEN, "", "");
                            }
                        }
                    }
                });
            }
        }
    }
}
