/*
 * Runs one trash clean as a chain of callbacks. Create makes a ClearHelper under the key "trash"
 * with its callbacks on a main-looper handler, and the first resume starts the scan. When the scan
 * ends, refreshUi filters the categories and builds the tree adapter and totals; an empty result
 * goes to onResult(true, ...), otherwise the header animates. The clean button calls startClean,
 * which snapshots the selection and clears. When the clean finishes, refreshItems slides the rows
 * away one by one and then calls onResult(false, resultData); scanFinished, cleaning and
 * resultInfo together decide whether the button is enabled.
 */
package com.ralrobex.sdk.trash;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.arch.core.util.Function;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.qihoo.cleandroid.sdk.ResultSummaryInfo;
import com.qihoo.cleandroid.sdk.i.IClear;
import com.qihoo.cleandroid.sdk.i.trashclear.TrashCategory;
import com.qihoo.cleandroid.sdk.i.trashclear.TrashClearUtils;
import com.qihoo.cleandroid.sdk.i.trashclear.TrashInfo;
import com.ralrobex.sdk.BaseActivity;
import com.ralrobex.sdk.R;
import com.ralrobex.sdk.trash.views.TreeViewAdapter;
import com.talrobex.framework.view.CommonButton;
import com.talrobex.framework.view.NaviBar;

import java.util.ArrayList;
import java.util.List;

import unnamed.AdClickListener;
import unnamed.AppContext2;
import unnamed.ClearHelper;
import unnamed.SdkHelper;
import unnamed.TrashAnimationListener;
import unnamed.TrashAnimatorListener;
import unnamed.TrashInfoCallback;
import unnamed.TrashSelection;
import unnamed.TreeNode;

/**
 * Trash clean page: scans the storage with the trash engine, lists the trash as a tree (category,
 * entry, sub-entry) with check boxes, cleans the selected entries, clears the list row by row and
 * hands the result to onResult. A click on an entry offers to put it on the trash whitelist.
 */
public abstract class BaseTrashUiActivity extends BaseActivity {
    public NaviBar titleBar;
    public LinearLayout headerLayout;
    public LinearLayout contentLayout;
    public TextView trashSizeText;
    public TextView unitText;
    public TextView scanTipText;
    public ProgressBar progressBar;
    public ViewGroup adContainerTop;
    public RecyclerView listView;
    public CommonButton cleanButton;

    public TreeViewAdapter adapter;
    /** The rows on show: the adapter's list, emptied row by row once the clean is done. */
    public List<TreeNode> trashItems = new ArrayList<>();
    /**
     * Handed to registerCallback with both callbacks, and emptied in onDestroy so no queued
     * message outlives the page.
     */
    public Handler refreshHandler = new Handler(Looper.getMainLooper());

    /** The trash engine of this page. */
    public ClearHelper categoryManager;
    /** The categories listed: those with a title and at least one entry. */
    public List<TrashCategory> categoryList = new ArrayList<>();
    /** Totals of categoryList. */
    public ResultSummaryInfo resultInfo = new ResultSummaryInfo();
    /** What the clean took: the selected totals when it started. */
    public ResultSummaryInfo resultData = new ResultSummaryInfo();
    /**
     * Keeps onResume from starting a second scan.
     */
    public boolean scanStarted;
    /**
     * Set only when a scan ended without being canceled; until then startClean and the button stay
     * off.
     */
    public boolean scanFinished;
    /**
     * Set when a clean starts; it keeps startClean from running twice and keeps the button
     * disabled.
     */
    public boolean cleaning;

    /**
     * The page is done: nothingFound is true when the scan found no trash (nothing was cleaned);
     * data holds what the clean took.
     */
    public abstract void onResult(boolean nothingFound, ResultSummaryInfo data);

    /**
     * Called with the slot for a banner once the scan result shows.
     */
    public void showBannerAd(ViewGroup adTop) {
    }

    @Override
    public void onSafeCreate(Bundle savedInstanceState) {
        super.onSafeCreate(savedInstanceState);
        setContentView(R.layout.trash_activity_trash_clean);
        initData();
        initViews();
    }

    public void initData() {
        categoryManager = ClearHelper.create(this, "trash");
        // TrashSelection.listener is a static slot, so onDestroy clears it only while it still
        // points at this page's helper.
        TrashSelection.listener = categoryManager;
        categoryManager.registerCallback(scanCallback, clearCallback, refreshHandler);
    }

    public void initViews() {
        titleBar = findViewById(R.id.naviBar);
        headerLayout = findViewById(R.id.trash_header);
        contentLayout = findViewById(R.id.trash_content);
        trashSizeText = findViewById(R.id.tv_trash_size);
        unitText = findViewById(R.id.tv_unit);
        scanTipText = findViewById(R.id.tv_scan_tip);
        progressBar = findViewById(R.id.progress);
        adContainerTop = findViewById(R.id.fl_trash_ad);
        listView = findViewById(R.id.trash_list);
        cleanButton = findViewById(R.id.start_clean);

        titleBar.setTitle(getString(R.string.trash_clean_title));
        titleBar.setBackgroundResource(R.color.clean_blue);
        headerLayout.setBackgroundResource(R.color.clean_blue);
        titleBar.setListener(new NaviBar.Listener() {
            @Override
            public void onLeftClick() {
                onBackPressed();
            }

            @Override
            public void onRightClick() {
            }
        });
        listView.setLayoutManager(new LinearLayoutManager(this));
        cleanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startClean();
            }
        });
        // The header starts at a size of 0 before any scan.
        showSize(0);
    }

    /**
     * The scan starts when the page first shows, so a subclass that closes the page in its create
     * (for example for a missing permission) never scans.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!scanStarted && !isFinishing()) {
            scanStarted = true;
            categoryManager.scan();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        refreshHandler.removeCallbacksAndMessages(null);
        if (categoryManager != null) {
            categoryManager.unregisterCallback(scanCallback, clearCallback);
            // destroy takes the same key that create got in initData.
            categoryManager.destroy("trash");
            // A newer page may have put its own helper in the static slot; that one is left in
            // place.
            if (TrashSelection.listener == categoryManager) {
                TrashSelection.listener = null;
            }
        }
    }

    public final void showSize(long size) {
        // The first part is shown as the number and the second as the unit.
        String[] parts = SdkHelper.splitSizeParts(size);
        trashSizeText.setText(parts[0]);
        unitText.setText(parts[1]);
    }

    public final void refreshCleanButton() {
        long selected = resultInfo.selectedSize;
        // Enabled only after a finished scan, outside a clean and with something selected; the
        // label shows the selected size or the nothing-selected text.
        cleanButton.setEnabled(scanFinished && !cleaning && selected > 0);
        cleanButton.setText(selected > 0 ? getString(R.string.trash_clean_selected, SdkHelper.formatSizeText(selected))
                : getString(R.string.trash_clean_nothing));
    }

    /**
     * Keeps the categories the page lists (known type, at least one entry) and titles them.
     */
    public final void filterCategories() {
        List<TrashCategory> shown = new ArrayList<>();
        for (TrashCategory category : categoryList) {
            int descRes = ClearHelper.getCategoryDescRes(category.type);
            // Each category is refreshed before its entries are checked, so the emptiness test
            // sees its current list.
            category.refresh();
            // A type with no description resource (0) or with no entries is dropped; for example,
            // three categories, one of unknown type and one empty, leave one.
            if (descRes == 0 || category.trashInfoList.isEmpty()) {
                continue;
            }
            category.desc = getString(descRes);
            shown.add(category);
        }
        categoryList = shown;
        // Totals are recomputed over the kept categories only.
        resultInfo = TrashClearUtils.getResultInfo(categoryList);
    }

    /**
     * Rebuilds the list from categoryList (after entries left it) and refreshes the totals.
     */
    public void refreshUi() {
        filterCategories();
        // Anything but landscape counts as portrait for the adapter.
        boolean portrait = getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
        adapter = SdkHelper.buildTreeAdapter(portrait, categoryList, reloadTotals, new TrashInfoCallback(this),
                new AdClickListener() {
                    @Override
                    public void bindAdView(ViewGroup adView) {
                        showBannerAd(adView);
                    }
                });
        // trashItems is the adapter's own list object, so rows removed from it leave the adapter
        // too.
        trashItems = adapter.visibleNodes;
        listView.setAdapter(adapter);
        refreshTotals();
    }

    public final void refreshTotals() {
        resultInfo = TrashClearUtils.getResultInfo(categoryList);
        showSize(resultInfo.size);
        refreshCleanButton();
    }

    /** A check box changed: the totals and the clean button follow. */
    public final Function<Void, Void> reloadTotals = new Function<Void, Void>() {
        @Override
        public Void apply(Void input) {
            // Runs on every check box change the adapter reports, and returns null because the
            // Function must return a value.
            refreshTotals();
            return null;
        }
    };

    public void startClean() {
        // A second tap, a click before the scan ended or an empty selection does nothing.
        if (!scanFinished || cleaning || resultInfo.selectedSize <= 0) {
            return;
        }
        cleaning = true;
        // The snapshot is taken before clear, so onResult reports the selection as it was at the
        // start, while the header shows totals recomputed during the clean.
        resultData = TrashClearUtils.getResultInfo(categoryList);
        refreshCleanButton();
        categoryManager.clear();
    }

    /**
     * Takes the first row of the list away with a short slide; TrashAnimatorListener then drops
     * it and comes back here for the next row, until one row is left.
     */
    public static void refreshItems(BaseTrashUiActivity activity) {
        // The loop can come back after the page was destroyed; then it stops.
        if (activity.mFlagDestroyed) {
            return;
        }
        // An empty list ends the loop with the result of the clean.
        if (activity.trashItems.isEmpty()) {
            activity.onResult(false, activity.resultData);
            return;
        }
        TrashAnimatorListener listener = new TrashAnimatorListener(activity);
        View row = activity.listView.getChildAt(0);
        // With no row view attached, the slide is skipped and the listener's end step runs at
        // once.
        if (row == null) {
            listener.onAnimationEnd(null);
            return;
        }
        // The row slides right by its own width in 150 ms.
        ObjectAnimator animator = ObjectAnimator.ofFloat(row, "translationX", 0f, row.getWidth());
        animator.setDuration(150);
        animator.addListener(listener);
        animator.start();
    }

    public IClear.ICallbackScan scanCallback = new IClear.ICallbackScan() {
        @Override
        public void onStart() {
            scanFinished = false;
            progressBar.setProgress(0);
            // The button shows a stop label but stays disabled during the scan.
            cleanButton.setText(R.string.stop_scan);
            cleanButton.setEnabled(false);
        }

        @Override
        public void onProgressUpdate(int progress, int max, String desc) {
            // A max of 0 would divide by zero; otherwise, for example, 3 of 12 sets the bar to 25.
            if (max > 0) {
                progressBar.setProgress(progress * 100 / max);
            }
            scanTipText.setText(getString(R.string.trash_scanning, desc));
        }

        @Override
        public void onFoundJunk(long totalSize, long selectedSize, TrashInfo info) {
            // The header shows the running total of trash found.
            showSize(totalSize);
        }

        @Override
        public void onFoundJunk(int category, long totalSize, long selectedSize, TrashInfo info) {
        }

        @Override
        public void onSingleTaskEnd(int category, long size, long selectedSize) {
        }

        @Override
        public void onAllTaskEnd(boolean canceled) {
            // A canceled scan leaves scanFinished false, so the clean button stays disabled.
            if (isActivityDestroyed() || canceled) {
                return;
            }
            scanFinished = true;
            progressBar.setProgress(100);
            scanTipText.setText(R.string.trash_scan_done);
            // The engine's list replaces categoryList here, and refreshUi filters it before
            // anything is shown.
            categoryList = categoryManager.getCategoryList();
            refreshUi();
            showBannerAd(adContainerTop);
            // Nothing found: there is nothing to clean, so the result shows right away.
            if (categoryList.isEmpty()) {
                // At this point resultInfo holds the totals of the empty list.
                onResult(true, resultInfo);
                return;
            }
            // The header gives room to the list.
            ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
            animator.setDuration(300);
            // TrashAnimationListener receives each animated value from 0 to 1 over 300 ms.
            animator.addUpdateListener(new TrashAnimationListener(BaseTrashUiActivity.this));
            animator.start();
        }
    };

    public IClear.ICallbackClear clearCallback = new IClear.ICallbackClear() {
        @Override
        public void onStart() {
            scanTipText.setText(R.string.cleaning);
        }

        @Override
        public void onProgressUpdate(int progress, int max, TrashInfo info) {
            if (max > 0) {
                progressBar.setProgress(progress * 100 / max);
            }
            // The shown size is recomputed from categoryList on every progress step.
            showSize(TrashClearUtils.getResultInfo(categoryList).size);
        }

        @Override
        public void onFinish(boolean canceled) {
            // The page can be gone when the clean ends; then the row loop is not started.
            if (isActivityDestroyed()) {
                return;
            }
            // A row that stays is still in the list; an empty list goes straight to the result.
            refreshItems(BaseTrashUiActivity.this);
        }
    };
}
