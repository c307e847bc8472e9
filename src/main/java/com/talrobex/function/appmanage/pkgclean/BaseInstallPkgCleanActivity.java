/*
 * Runs the installation-package clean page in a fixed order. Views are bound first, then the list
 * adapter and presenter are pointed at the page subclass. Next a package-added receiver is
 * registered, and the clean engine is created, handed the subclass's scan and clean callbacks, and
 * started on an APK scan. The subclass flips scanFinished and switches between the scanning, list
 * and cleaning views. startClean hands the checked packages to the engine and clears canFinish,
 * which makes onBackPressed ignore back presses; onDestroy undoes the receiver and the animation.
 */
package com.talrobex.function.appmanage.pkgclean;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.power.sjsdzj1sdlja.R;
import com.qihoo.cleandroid.sdk.BaseClearHelper;
import com.talrobex.battery.business.app.InstallPkgCleanActivity;
import com.talrobex.battery.business.app.adapter.InstallPkgAdapter;
import com.talrobex.framework.base.BaseFrameActivity;
import com.talrobex.framework.view.CommonButton;
import com.talrobex.framework.view.NaviBar;

import java.util.ArrayList;

import unnamed.ClearHelper;
import unnamed.FinishIfNeededListener;
import unnamed.InstallPkgItem;
import unnamed.LoadingAnimHelper;
import unnamed.PkgInfo;

/**
 * Installation-package clean page base: scans the storage for APK files with the clean engine,
 * lists them (installed apps first), deletes the checked ones. The page subclass receives the
 * engine's scan and clean callbacks and the package-installed broadcast.
 */
public abstract class BaseInstallPkgCleanActivity extends BaseFrameActivity {
    public NaviBar naviBar;
    public TextView pkgCountText;
    public TextView pkgSizeText;
    public RecyclerView recyclerView;
    public View loadingLayout;
    public InstallPkgLoadingView loadingView;
    public TextView cleanStatusText;
    public CommonButton cleanButton;
    public InstallPkgAdapter adapter;
    /**
     * Gate for startClean; this class never sets it, so a clean cannot begin until the scan side
     * marks the scan finished.
     */
    public boolean scanFinished;
    /**
     * Lets onDestroy unregister the package receiver exactly once, and only after onSafeCreate got
     * as far as registering it.
     */
    public boolean receiverRegistered;
    /** False while packages are being deleted; the page cannot be left then. */
    public boolean canFinish = true;
    /**
     * Main-looper handler passed to the clean engine together with the scan and clean callbacks.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void onSafeCreate(Bundle savedInstanceState) {
        super.onSafeCreate(savedInstanceState);
        setContentView(R.layout.activity_install_pkg_clean);
        // The ad container is hidden only when a subclass overrides showBannerAd to return false
        // and the container exists.
        if (!showBannerAd() && adContainer != null) {
            adContainer.setVisibility(View.GONE);
        }
        naviBar = findViewById(R.id.naviBar);
        pkgCountText = findViewById(R.id.tv_pkg_count);
        pkgSizeText = findViewById(R.id.tv_pkg_size);
        recyclerView = findViewById(R.id.recyclerView);
        loadingLayout = findViewById(R.id.ll_pkg_loading);
        loadingView = findViewById(R.id.pkg_loading_view);
        cleanStatusText = findViewById(R.id.tv_pkg_clean_status);
        cleanButton = findViewById(R.id.btn_pkg_clean);
        naviBar.setTitle(getString(R.string.installation_package_cleanup_title));
        naviBar.setListener(new FinishIfNeededListener(this));

        // The base relies on always being an InstallPkgCleanActivity: the receiver, callbacks,
        // presenter and clear helper all live on that subclass and are reached through this cast.
        InstallPkgCleanActivity page = (InstallPkgCleanActivity) this;
        adapter = new InstallPkgAdapter(new ArrayList<PkgInfo>());
        adapter.view = page;
        page.presenter.view = page;
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        cleanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startClean();
            }
        });

        IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        // Package broadcasts carry a package: data URI, and a filter without this scheme would not
        // match them.
        filter.addDataScheme("package");
        registerReceiver(page.packageReceiver, filter);
        receiverRegistered = true;

        page.clearHelper = ClearHelper.create(this, "apk");
        // Callbacks are registered before scan is called, so the first scan results already have a
        // receiver.
        page.clearHelper.registerCallback(page.scanCallback, page.clearCallback, handler);
        page.clearHelper.scan(BaseClearHelper.SCAN_TYPE_APK);
    }

    /**
     * Deletes the checked packages.
     */
    public void startClean() {
        InstallPkgCleanActivity page = (InstallPkgCleanActivity) this;
        // Taps before the scan has finished, or before the engine exists, are dropped.
        if (!scanFinished || page.clearHelper == null) {
            return;
        }
        boolean any = false;
        // Only InstallPkgItem rows can be checked; other PkgInfo entries are skipped, and with
        // nothing checked the engine is not called.
        for (PkgInfo info : adapter.items) {
            if (info instanceof InstallPkgItem && ((InstallPkgItem) info).isSelected) {
                any = true;
                break;
            }
        }
        if (!any) {
            return;
        }
        // Disabling the button and clearing canFinish before clear() keeps a second tap or a back
        // press from interrupting the delete.
        cleanButton.setEnabled(false);
        canFinish = false;
        page.clearHelper.clear();
    }

    public void showScanningView() {
        recyclerView.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);
        cleanStatusText.setText(R.string.install_pkg_scanning);
        // Re-entering the scanning state while the arc already spins leaves the running animation
        // alone; otherwise animType 0 picks the slower scanning speed and the animator is rebuilt
        // before it starts.
        if (!loadingView.isAnimating) {
            loadingView.animType = 0;
            loadingView.initAnim();
            loadingView.isAnimating = true;
            LoadingAnimHelper.start(loadingView);
        }
    }

    public void showPkgListView() {
        LoadingAnimHelper.stop(loadingView);
        loadingLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        // Re-evaluates the button against the current selection now that the list is visible.
        updateCleanButton();
    }

    public void showCleaningView() {
        LoadingAnimHelper.stop(loadingView);
        recyclerView.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);
        // Disabled here as well, so the list cannot be cleaned a second time while the delete is
        // shown.
        cleanButton.setEnabled(false);
    }

    /**
     * Enables the clean button when something is checked.
     */
    public abstract void updateCleanButton();

    /**
     * False hides the banner slot under the page.
     */
    public boolean showBannerAd() {
        return true;
    }

    /**
     * Whether the lock screen may show over this page.
     */
    public boolean supportLockScreen() {
        return true;
    }

    @Override
    public void onBackPressed() {
        // Back is swallowed while a delete is in progress.
        if (canFinish) {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the arc first. The receiver flag is cleared before unregistering, so a repeated
        // call does nothing.
        LoadingAnimHelper.stop(loadingView);
        if (receiverRegistered) {
            receiverRegistered = false;
            unregisterReceiver(((InstallPkgCleanActivity) this).packageReceiver);
        }
    }
}
