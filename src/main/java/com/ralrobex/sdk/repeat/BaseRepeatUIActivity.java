/*
 * Drives the duplicate-file screen. onSafeCreate builds the views, title bar and listeners, starts
 * the scan animation and subscribes to a scan Observable; RepeatLoadAction runs when the scan
 * completes, and RepeatLoadObserver receives the result on the main thread. setupPages creates the
 * two page fragments, installs the ViewPager and indicator, refreshes the clean button, hides the
 * scan overlay and finally calls onPagesReady. The clean and select-all buttons read and write the
 * shared RepeatFileManager: file selection flags, clearStats and recommendSelection. Each such
 * change ends in a page's refreshPageData, which calls back into refreshCleanButton. Subclasses
 * supply the title style, the confirmations and the clean steps; onDestroy disposes subscriptions
 * and shuts down the manager's worker.
 */
package com.ralrobex.sdk.repeat;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.ralrobex.sdk.R;
import com.ralrobex.sdk.repeat.view.ScanDotView;
import com.ralrobex.sdk.widget.PageIndicator;
import com.talrobex.framework.view.CommonButton;
import com.talrobex.framework.view.NaviBar;
import com.qihoo.cleandroid.sdk.i.repeatfileclear.RepeatFileGroup;
import com.qihoo.cleandroid.sdk.i.repeatfileclear.RepeatFileInfo;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.internal.operators.observable.ObservableDoOnEach;
import io.reactivex.schedulers.Schedulers;
import unnamed.AndroidSchedulers;
import unnamed.BoostConfig;
import unnamed.CleanProgressDialog;
import unnamed.Logger;
import unnamed.NaviConfig;
import unnamed.ProgressState;
import unnamed.RepeatClearStats;
import unnamed.RepeatFileCleaner;
import unnamed.RepeatFileManager;
import unnamed.RepeatLoadAction;
import unnamed.RepeatLoadObserver;
import unnamed.RepeatPagerAdapter;
import unnamed.RepeatScanTask;
import unnamed.RepeatSelectItem;
import unnamed.SdkHelper;
import unnamed.StatTracker2;

/**
 * 重复文件界面的 UI 基类
 */

public abstract class BaseRepeatUIActivity extends BaseRepeatLogicActivity {
    /**
     * 是否允许直接全选.
     */
    public boolean selectAllEnabled;
    /**
     * 显示子列表页面。翻页类。包含 PageSelectListFragment 和 PageAllListFragment ，一共两个。
     */
    public ViewPager pager;
    /**
     * 用于"推荐清理"和"全部文件"的页面指示器。
     */
    public PageIndicator indicator;
    /**
     * Scan Box（启动扫描动画）
     */
    public RepeatHintHolder hintHolder;
    /**
     * Kept in a field so refreshCleanButton can detach it when nothing is selected and attach it
     * again once something is.
     */
    public View.OnClickListener cleanClickListener;
    public CommonButton cleanButton;
    public ImageButton checkboxButton;

    /**
     * Filled by setupPages in pager order, with index 0 the recommended page and 1 the all-files
     * page, matching pager.getCurrentItem(). The list is empty before that call.
     */
    public final List<BaseRepeatPageFragment> pageFragments = new ArrayList<>();

    // Rx 事件
    public List<Disposable> subscriptions = new ArrayList<>();

    /**
     * Only onPageSelected does work: it refreshes the newly shown page so the checkbox and clean
     * button follow that page's selection. Errors such as an index past the list are swallowed.
     */
    public ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageSelected(final int pageIndex) {
            if (!pageFragments.isEmpty()) {
                try {
                    pageFragments.get(pageIndex).refreshPageData();
                } catch (Exception e) {
                }
            }
        }
    };

    /**
     * 处理返回操作
     */
    public static void handleBackAction(BaseRepeatUIActivity activity) {
        // While the manager is busy, leaving goes through the subclass confirmation; otherwise
        // normal back handling runs. The same rule is used for the hardware back key in onKeyDown.
        if (activity.repeatLogic.busy) {
            activity.confirmExit();
        } else {
            activity.onBackPressed();
        }
    }

    @Override
    public void onSafeCreate(@Nullable Bundle savedInstanceState) {
        // The superclass creates repeatLogic first, which the listeners and the scan below need.
        // findViews must come before initNaviBar and initListeners, because both use the views it
        // looks up.
        super.onSafeCreate(savedInstanceState);
        setContentView(R.layout.repeat_activity_repeat);
        findViews();
        initNaviBar();
        initListeners();

        // The spinning ring and the "0 groups" progress text are shown before the scan is
        // subscribed, so the overlay is visible while loading.
        RepeatHintHolder hintHolder = this.hintHolder;
        Animation animation = AnimationUtils.loadAnimation(hintHolder.hintCircle.getContext().getApplicationContext(),
                R.anim.cool_down_rotate);
        hintHolder.hintCircle.startAnimation(animation);
        this.hintHolder.setGroupProgress(0);

        // 先把扫描的动画打开，然后开始加载数据。
        RepeatFileManager logic = repeatLogic;
        // The first observeOn(io) comes before the doOnEach wrapper. As a result
        // RepeatLoadAction(logic, true) runs on an io thread when the scan completes, before
        // completion is passed on to the observer.
        Observable scanObservable = Observable.create(new RepeatScanTask(logic, false)).observeOn(Schedulers.io());
        RepeatLoadAction onComplete = new RepeatLoadAction(logic, true);
        Consumer emptyConsumer = Functions.emptyConsumer();
        Action emptyAction = Functions.EMPTY_ACTION;
        ObjectHelper.requireNonNull(emptyConsumer, "onNext is null");
        ObjectHelper.requireNonNull(emptyConsumer, "onError is null");
        ObjectHelper.requireNonNull(onComplete, "onComplete is null");
        ObjectHelper.requireNonNull(emptyAction, "onAfterTerminate is null");
        // Equivalent to doOnComplete(onComplete): onNext and onError side effects are empty, and
        // only the completion action does work. The later observeOn delivers every event to
        // RepeatLoadObserver on the main thread.
        new ObservableDoOnEach<>(scanObservable, emptyConsumer, emptyConsumer, onComplete, emptyAction)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RepeatLoadObserver(this));
    }

    /**
     * 标题栏风格
     */
    public abstract NaviConfig getNaviStyle();

    /**
     * 初始化标题Bar
     */
    public void initNaviBar() {
        // Needs findViews to have run, because indicator and hintHolder are used below.
        NaviBar naviBar = (NaviBar) findViewById(R.id.naviBar);
        // 创建风格信息
        NaviConfig style = getNaviStyle();

        // 应用到标题栏
        applyNaviStyle(naviBar, style.naviStyle);

        // 背景颜色也要一样
        indicator.setBackgroundResource(style.naviStyle.naviBackground);
        hintHolder.hintContainer.setBackgroundResource(style.naviStyle.naviBackground);


        // The left button follows the same busy-or-back rule as the hardware back key; the right
        // button does nothing.
        naviBar.setListener(new NaviBar.NaviListener() {
            @Override
            public void onLeftClick() {
                handleBackAction(BaseRepeatUIActivity.this);
            }

            @Override
            public void onRightClick() {
                // 什么也不做
            }
        });
    }

    public void initListeners() {
        // Picks the clean path from clearStats. When everything is selected it calls startClean.
        // With a partial selection, for example 3 files, it calls onCleanWithCount(3). With a
        // count of 0 it goes straight to startCleanWithProgress.
        cleanClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 点击"清理"按钮

                // 统计点击
                StatTracker2 tracker = BoostConfig.instance.statTracker;
                if (tracker != null) {
                    tracker.track("files", "start_clear");
                }
                RepeatClearStats stats = repeatLogic.clearStats;

                if (stats.isAllSelected()) {
                    // 已全选
                    startClean();
                } else {
                    int itemCount = stats.selectedCount;
                    if (itemCount > 0) {
                        onCleanWithCount(itemCount);
                    } else {
                        startCleanWithProgress();
                    }
                }
            }
        };
        // This is the initial attachment; refreshCleanButton later removes or restores the
        // listener depending on selectedCount.
        cleanButton.setOnClickListener(cleanClickListener);

        // The checkbox acts on the current page. Page 0 toggles only the recommended files. Page 1
        // toggles every file in every group, or asks for confirmation first.
        checkboxButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int currentPage = pager.getCurrentItem();

                // The new state is the inverse of recommendSelection.allSelected, and it is
                // written to each recommended file's isSelected flag.
                if (currentPage == 0) {
                    // 选中最佳建议的项目
                    // 切换全选状态
                    RepeatFileManager logic = repeatLogic;

                    // 原来是否全选
                    boolean toSet;
                    // A failure part-way is logged. Flags already flipped stay flipped, and the
                    // page is still refreshed below.
                    try {
                        boolean isSelectAll = logic.recommendSelection.allSelected;
                        toSet = !isSelectAll;

                        for (RepeatSelectItem item : logic.selectItems) {
                            item.fileInfo.isSelected = toSet;
                        }

                        // The counts are recomputed from all groups rather than adjusted, so files
                        // selected on the all-files page are included in selectedCount,
                        // selectedGroups and selectedSize.
                        RepeatFileManager.SelectionChange summary = SdkHelper.summarizeRepeatGroups(logic.repeatFileGroups);
                        RepeatClearStats stats = logic.clearStats;
                        stats.selectedCount = summary.fileCount;
                        stats.selectedGroups = summary.groupCount;
                        stats.selectedSize = summary.fileSize;

                        logic.recommendSelection.allSelected = toSet;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // The "select_all" event is recorded only on a tap made while not everything
                    // is selected.
                    if (!repeatLogic.clearStats.isAllSelected()) {
                        // 没有全选前点击，进行统计
                        StatTracker2 tracker = BoostConfig.instance.statTracker;
                        if (tracker != null) {
                            tracker.track("files", "select_all");
                        }
                    }

                    // Without selectAllEnabled, only clearing a full selection happens directly.
                    // Selecting everything goes to showSelectConfirm, and the return skips the
                    // page refresh.
                    if (selectAllEnabled || repeatLogic.clearStats.isAllSelected()) {
                        // 切换所有项目的选中状态
                        RepeatFileManager logic = repeatLogic;
                        boolean toSet = !logic.clearStats.isAllSelected();
                        for (RepeatFileGroup group : logic.repeatFileGroups) {
                            for (RepeatFileInfo info : group.repeatFileList) {
                                info.isSelected = toSet;
                            }
                        }

                        RepeatFileManager.SelectionChange summary = SdkHelper.summarizeRepeatGroups(logic.repeatFileGroups);
                        RepeatClearStats stats = logic.clearStats;
                        stats.selectedCount = summary.fileCount;
                        stats.selectedGroups = summary.groupCount;
                        stats.selectedSize = summary.fileSize;

                        // The recommended page's flag is updated only when recommended items
                        // exist; with none it is left as it was.
                        if (!logic.selectItems.isEmpty()) {
                            logic.recommendSelection.allSelected = toSet;
                        }
                    } else {
                        showSelectConfirm();
                        return;
                    }
                }

                try {
                    // Refreshing the page also calls refreshCleanButton through the host, which
                    // updates the checkbox icon and the clean button.
                    pageFragments.get(currentPage).refreshPageData();
                } catch (Exception e) {
                }
            }
        });
        // Removed again in onDestroy.
        pager.addOnPageChangeListener(pageChangeListener);
    }

    /**
     * 不允许直接全选时调用
     */
    public abstract void showSelectConfirm();

    /**
     * 初始化控件
     */
    public void findViews() {
        // RepeatHintHolder looks up its own views, so setContentView must already have run.
        pager = (ViewPager) findViewById(R.id.repeat_pager);
        indicator = (PageIndicator) findViewById(R.id.repeat_indicator);
        hintHolder = new RepeatHintHolder(this);
        checkboxButton = (ImageButton) findViewById(R.id.repeat_checkbox);
        cleanButton = (CommonButton) findViewById(R.id.start_clean);
    }

    /**
     * 刷新清理按钮和全选按钮的状态
     */
    public void refreshCleanButton() {
        // The label depends on the selection. Everything selected, or nothing selected, shows the
        // plain clear label. A partial selection fills in the count and the formatted
        // selectedSize, for example 3 and the size text for those files.
        RepeatClearStats stats = repeatLogic.clearStats;
        int selectedCount = stats.selectedCount;

        String text;
        if (stats.isAllSelected()) {
            text = getString(R.string.clear_sdk_repeatfile_clear);
        } else {
            long size = stats.selectedSize;
            if (selectedCount != 0) {
                text = getString(R.string.clear_sdk_repeatfile_clearmore, selectedCount, SdkHelper.formatSizeText(size));
            } else {
                text = getString(R.string.clear_sdk_repeatfile_clear);
            }
        }
        cleanButton.setText(text);

        // With nothing selected, the button is shown grey and its listener is removed, so a tap
        // does nothing.
        if (repeatLogic.clearStats.selectedCount == 0) { // 空时是灰色的,且无动作
            cleanButton.setTextColor(ContextCompat.getColor(this, R.color.clean_gray_aa));
            cleanButton.setButtonBackgroundResource(R.drawable.repeat_shape_btn_clean_disenable);
            cleanButton.setOnClickListener(null);
        } else {
            cleanButton.setTextColor(ContextCompat.getColor(this, R.color.clean_white));
            cleanButton.setButtonBackgroundResource(R.drawable.repeat_selector_btn_clean);
            cleanButton.setOnClickListener(cleanClickListener);
        }

        // The checkbox is enabled on page 0 only when recommended items exist. On any other page
        // it is enabled only when clearStats reports at least one group.
        int pageIndex = pager.getCurrentItem();
        boolean toEnable;
        if (pageIndex == 0) {
            toEnable = !repeatLogic.selectItems.isEmpty(); // 对于推荐列表，有建议项时才能全选
        } else {
            // 有文件组时才能全选
            toEnable = repeatLogic.clearStats.groupCount != 0;
        }
        checkboxButton.setEnabled(toEnable);

        // The icon shows the current page's own flag: recommendSelection.allSelected on page 0 and
        // clearStats.isAllSelected() otherwise.
        boolean selected;
        if (pageIndex == 0) {
            selected = repeatLogic.recommendSelection.allSelected;
        } else {
            selected = repeatLogic.clearStats.isAllSelected();
        }
        int resource;
        if (selected) { // checkbox
            resource = R.drawable.icon_checked;
        } else {
            resource = R.drawable.icon_unchecked;
        }
        checkboxButton.setImageResource(resource);
    }

    /**
     * 由子类实现确认退出.
     */
    public abstract void confirmExit();

    /**
     * 数据准备好后调用这个方法, 创建列表:最佳建议列表，全部文件列表
     */
    @CallSuper
    public void setupPages() {
        // The title order must match the order in which fragments are added below, because the
        // indicator pairs titles with pager pages.
        ArrayList<String> titles = new ArrayList<>(2);
        titles.add(getString(R.string.repeat_file_recommond));
        titles.add(getString(R.string.repeat_file_all));

        // "最佳建议列表"
        pageFragments.add(new PageSelectListFragment());
        // "全部文件列表"
        pageFragments.add(new PageAllListFragment());

        pager.setAdapter(new RepeatPagerAdapter(this, getSupportFragmentManager()));
        indicator.setTitles(titles);
        indicator.setViewPager(pager);

        // Run once the pager exists, because refreshCleanButton reads pager.getCurrentItem().
        refreshCleanButton();

        // Hint
        RepeatHintHolder hintHolder = this.hintHolder;
        // Hides the scan overlay and stops both of its animations now that the lists are ready.
        hintHolder.hintContainer.setVisibility(View.GONE);
        hintHolder.hintCircle.clearAnimation();
        hintHolder.scanDot.clearAnimation();

        // Called last, after the pages, indicator and buttons are in place.
        onPagesReady();
    }

    public abstract void onPagesReady();

    @Override
    public void onDestroy() {
        super.onDestroy();

        // 取消事件订阅
        for (Disposable subscription : subscriptions) {
            if (subscription != null && !subscription.isDisposed()) {
                subscription.dispose();
            }
        }
        subscriptions.clear();

        RepeatFileManager logic = repeatLogic;
        // Shuts down the manager's worker: the thread is quit and every callback and message
        // pending on its handler is removed, since null matches all. After that the clear
        // implementation is destroyed.
        logic.workerThread.quit();
        logic.workerHandler.removeCallbacksAndMessages(null);
        logic.clearImpl.destroy();
        RepeatHintHolder hintHolder = this.hintHolder;
        hintHolder.hintCircle.clearAnimation();
        hintHolder.scanDot.clearAnimation();
        // Pairs with addOnPageChangeListener in initListeners.
        pager.removeOnPageChangeListener(pageChangeListener);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed here and follows the same busy rule as handleBackAction;
        // other keys go to the default handling.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            // 系统返回键
            if (repeatLogic.busy) {
                confirmExit();
            } else {
                onBackPressed();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public abstract void startClean();

    /**
     * 对有删除进度的删除进行调用
     */
    public void startCleanWithProgress() {
        // Does nothing while a scan is running.
        if (repeatLogic.scanning) {
            return;
        }
        final CleanProgressDialog dialog = new CleanProgressDialog(this);
        dialog.show();
        // Cancelling the dialog closes the screen; the clean subscription is then disposed in
        // onDestroy.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                finish();
            }
        });
        // RepeatFileCleaner runs on an io thread and emits ProgressState values, which are handled
        // on the main thread.
        Disposable subscription = Observable.create(new RepeatFileCleaner(repeatLogic))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ProgressState>() {
                    @Override
                    public void accept(ProgressState state) throws Exception {
                        dialog.progressBar.setProgress(state.level);
                        // Each state updates the progress bar. Only a level of exactly 100
                        // dismisses the dialog and reports the result.
                        boolean isEnd = state.level == 100;
                        if (isEnd) {
                            dialog.dismiss();
                            onCleanFinished(state);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable error) throws Exception {
                        // On error the message is logged, or a fixed text if the throwable is
                        // null. The dialog is closed and onCleanFinished gets a default state.
                        Logger.log("lds_repeat",
                                new Object[]{error != null ? error.getMessage() : "NULL throwable when clean"});
                        dialog.dismiss();
                        onCleanFinished(ProgressState.createDefault());
                    }
                });
        // Stored so onDestroy can dispose it if the screen closes mid-clean.
        subscriptions.add(subscription);
    }

    /**
     * Called by the clean button when some, but not all, files are selected, with the selected
     * count.
     */
    public abstract void onCleanWithCount(int selectedCount);

    /**
     * Called on the main thread when cleaning reaches level 100, or with a default state on error.
     */
    public abstract void onCleanFinished(ProgressState progressState);

    /**
     * Hint 相关逻辑
     */
    public static class RepeatHintHolder {
        /**
         * Holds the scan overlay's views.
         */
        public ViewGroup hintContainer;
        public TextView groupText;
        public ImageView hintCircle;
        public ScanDotView scanDot;

        /**
         * The activity's layout must already be set. The container swallows taps, so nothing under
         * the overlay reacts while it is shown.
         */
        public RepeatHintHolder(BaseRepeatUIActivity activity) {
            hintContainer = (ViewGroup) activity.findViewById(R.id.repeat_hint);
            groupText = (TextView) activity.findViewById(R.id.repeat_hint_group);
            hintCircle = (ImageView) activity.findViewById(R.id.repeat_hint_circle);
            scanDot = (ScanDotView) activity.findViewById(R.id.repeat_hint_dot);

            // 吃掉点击
            hintContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }

        /**
         * 扫描文件过程中显示进度
         *
         * @param complete 已经扫描完成的文件组数
         */
        @SuppressLint("SetTextI18n")
        public void setGroupProgress(int complete) {
            // Shows the number of groups scanned so far through a format string; onSafeCreate
            // starts it at 0.
            TextView groupText = this.groupText;
            groupText.setText(groupText.getContext().getString(R.string.clear_sdk_repeatfile_progress_grouptext, complete));
        }

    }
}
