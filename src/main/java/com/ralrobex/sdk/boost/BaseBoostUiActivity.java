/*
 * User interface of the memory boost screen. onSafeCreate either hands off straight to the result
 * screen or inflates the layout, binds the views, styles the title bar, runs initViews and starts
 * a scan, either at once or only if the cooling check passes. initViews shows current memory use
 * and sets up a four-column RecyclerView with a native-ad header, plus a shadow GridView; both
 * read the shared appItems list, which the base class fills from scan results. refreshCounts and
 * onJunkSize keep the totals in step with the scan. The clear button checks scanResult and then
 * calls startClean, which asks the clear helper to clear and posts a CleanRunnable.
 */
package com.ralrobex.sdk.boost;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.ralrobex.sdk.R;
import com.talrobex.battery.business.clean.MemoryBoostActivity;
import com.talrobex.framework.adapter.BaseQuickAdapter;
import com.talrobex.framework.adapter.BaseViewHolder;
import com.talrobex.framework.view.CommonButton;
import com.talrobex.framework.view.HintView;
import com.talrobex.framework.view.NaviBar;
import com.qihoo.cleandroid.sdk.i.processclear.ProcessClearHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.AppContext2;
import unnamed.AppInfo;
import unnamed.BoostConfig;
import unnamed.CleanRunnable;
import unnamed.CompatUtils;
import unnamed.CoolingPresenter;
import unnamed.ItemClickListener;
import unnamed.ProcessClearManager;
import unnamed.MemoryInfoUtil;
import unnamed.StatReporter;
import unnamed.StatTracker2;
import unnamed.StringUtils;
import unnamed.TitleBarConfig;

/**
 * 加速UI显示 增加广告
 */
abstract public class BaseBoostUiActivity extends BaseBoostLogicActivity {

    public NaviBar naviBar;
    public ViewGroup header;
    /**
     * Main app grid; position 0 of its adapter is the ad header, so app rows come after the header
     * count.
     */
    public RecyclerView originalGrid;
    /**
     * Secondary grid bound to gridAdapter, which reads the same appItems list.
     */
    public GridView shadowGrid;
    public ImageView scanBar;
    public CommonButton clearButton;
    public TextView totalMemText;
    public ProgressBar progressBar;
    public TextView trimStateText;
    public TextView memInfoText;
    public TextView indicatorText;
    public HintView hintView;
    public TextView cleanableCountText;
    public View nativeAdView;
    public ViewGroup adContainer;
    public MemoryAppAdapter appAdapter;
    public TextView cleanTipsText;
    public TitleBarConfig pageConfig;
    /**
     * Set by startClean when cleaning begins.
     */
    public boolean cleanStarted = false;
    /**
     * Filled once in initViews from MemoryInfoUtil and used for the usage text and progress bar.
     */
    public long totalMemory = 0;
    public long availableMemory = 0;
    /**
     * onBackPressed only records this flag and never calls super, so a back press does not close
     * the screen by itself.
     */
    public boolean backPressed = false;
    /**
     * Consumes only ACTION_MOVE, so a view using it ignores drags while taps still pass through.
     */
    public View.OnTouchListener touchBlocker = new View.OnTouchListener() {
        @Override
        @SuppressLint("ClickableViewAccessibility")
        public boolean onTouch(View v, MotionEvent event) {
            return event.getAction() == MotionEvent.ACTION_MOVE; // 消费滑动事件
        }
    };
    /**
     * Shared backing list: ApplyScanResultTask appends to it, and both appAdapter and gridAdapter
     * read it.
     */
    public List<AppInfo> appItems = new ArrayList<>();
    /**
     * getItem returns null and every id is 0, so callers must index appItems directly.
     */
    public BaseAdapter gridAdapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return appItems.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Cell views are reused through convertView; the white background is set only when
                // a cell is first inflated.
                convertView = View.inflate(BaseBoostUiActivity.this, R.layout.boost_item_memory_boost, null);
                convertView.setBackgroundResource(R.color.clean_white);
            }
            RelativeLayout layout = (RelativeLayout) convertView;
            AppInfo info = appItems.get(position);
            View icon = layout.findViewById(R.id.iv_app_icon);
            View name = layout.findViewById(R.id.tv_app_name);
            ((ImageView) icon).setImageDrawable(info.icon);
            ((TextView) name).setText(info.name);
            // Unlocked apps are made INVISIBLE, not GONE, so their cells keep their space and the
            // grid layout does not shift.
            layout.setVisibility(info.locked ? View.VISIBLE : View.INVISIBLE);
            return layout;
        }
    };

    /**
     * Logs a guide or normal event, marks cleaning as started, updates the texts, asks the clear
     * helper to clear, and hands the expected memory to a CleanRunnable.
     */
    public static void startClean(final BaseBoostUiActivity activity, final long memory) {
        BoostConfig config = BoostConfig.INSTANCE;
        if (activity.cleanGuide) {
            StatTracker2 tracker = config.statTracker;
            if (tracker != null) {
                tracker.onEvent("frist", "speed_done");
            }
        } else {
            StatTracker2 tracker = config.statTracker;
            if (tracker != null) {
                tracker.onEvent("speed", "scan_clean");
            }
        }
        activity.cleanStarted = true;
        // Which position to scroll to depends on whether the indicator text is shown; position 0
        // is the ad header and position 1 the first app.
        if (activity.indicatorText.getVisibility() == View.VISIBLE) {
            activity.originalGrid.smoothScrollToPosition(0);
        } else {
            activity.originalGrid.smoothScrollToPosition(1);
        }
        activity.trimStateText.setText(R.string.mem_trimming);
        // When the scanner has no clear helper, only the UI changes and the CleanRunnable still
        // happen.
        ProcessClearHelper helper = activity.scanner.clearHelper;
        if (helper != null) {
            helper.clear();
        }
        activity.indicatorText.setText(R.string.scanning_background_apps);
        activity.cleanTipsText.setText(R.string.cleaning);
        // Posting through the grid runs the runnable on the UI thread after the text updates
        // above, 10 ms later.
        activity.originalGrid.postDelayed(new CleanRunnable(activity, memory), 10);
    }

    /**
     * Requires all view fields to be bound first; onSafeCreate calls it only after its
     * findViewById calls.
     */
    public void initViews() {
        this.naviBar.setListener(new NaviBar.OnNaviClickListener() {
            @Override
            public void onLeftClick() {
                onBackPressed();
            }

            @Override
            public void onRightClick() {
            }
        });
        this.clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks do nothing until a scan result exists.
                if (scanResult == null) {
                    return;
                }
                long expectedReleaseMem = (scanResult.releasableMemory);
                if (scanResult.getAppCount() == 0) {
                    String string = getString(R.string.no_apps_running);
                    AppContext2.showToast(AppContext2.context, string, 1);
                    return;
                }
                // Because && binds tighter than ||, below API 26 the check needs releasable memory
                // above zero, while on 26 and later it needs at least one selected app. For
                // example, on API 28 with 0 releasable and 2 selected, cleaning proceeds.
                if (expectedReleaseMem <= 0 && Build.VERSION.SDK_INT < 26
                        || scanResult.getSelectedCount() == 0 && Build.VERSION.SDK_INT >= 26) {
                    String string = getString(R.string.choose_at_least_one);
                    AppContext2.showToast(AppContext2.context, string, 1);
                    return;
                }
                startClean(BaseBoostUiActivity.this, expectedReleaseMem);
            }
        });
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        activityManager.getMemoryInfo(memoryInfo);
        totalMemory = MemoryInfoUtil.getTotalMemory();
        availableMemory = MemoryInfoUtil.getAvailableMemory();
        // Used memory is total minus available, and both values are divided by 1024 for display;
        // total 4096 and available 1024 give 3.0 and 4.0.
        this.memInfoText.setText(getString(R.string.boost_memory_info, (totalMemory - availableMemory) * 1.0 / 1024,
                totalMemory * 1.0 / 1024));
        // The progress bar shows the percentage used: available 1024 of 4096 gives 100 - 25 = 75.
        this.progressBar.setProgress((int) (100 - availableMemory * 100.0 / totalMemory));
        appAdapter = new MemoryAppAdapter(R.layout.boost_item_memory_boost, appItems);
        originalGrid.setLayoutManager(new GridLayoutManager(this, 4));
        originalGrid.setAdapter(appAdapter);
        // The header is inflated against the grid to get its layout params but not attached,
        // because the adapter adds it as a header.
        View view = LayoutInflater.from(this).inflate(R.layout.boost_native_ad, originalGrid, false);
        shadowGrid.setAdapter(gridAdapter);
        nativeAdView = view;
        appAdapter.addHeaderView(nativeAdView);
        // The ad is placed inside the header, which is why adapter positions are offset by the
        // header count.
        adContainer = (ViewGroup) nativeAdView.findViewById(R.id.ad_container_native);
    }

    /**
     * Needs scanResult to be set. A negative position refreshes the whole list; otherwise only
     * that app's row is refreshed, offset by the header count, so position 2 with one header
     * updates adapter index 3.
     */
    public final void refreshCounts(int position) {
        long expectedReleaseMem = scanResult.releasableMemory;
        String clean = StringUtils.newBuilder("")
                .append((int) Math.ceil(AppContext2.toDisplaySize(expectedReleaseMem))).toString();
        totalMemText.setText(clean);
        trimStateText.setText(R.string.mem_can_trim);
        cleanableCountText.setText(
                String.valueOf(
                        scanResult.getSelectedCount()));
        gridAdapter.notifyDataSetChanged();
        if (position < 0) {
            appAdapter.notifyDataSetChanged();
        } else {
            appAdapter.notifyItemChanged(appAdapter.getHeaderLayoutCount() + position);
        }
    }

    @Override
    public void onBackPressed() {
        this.backPressed = true;
    }

    @Override
    public void onPause() {
        // Scan report parameters, if the manager has any, are sent on every pause before the base
        // pause runs.
        HashMap<String, String> report = ProcessClearManager.getInstance().reportParams;
        if (report != null) {
            StatReporter.report(report);
        }
        super.onPause();
    }

    @Override
    public void onSafeCreate(@Nullable Bundle savedInstanceState) {
        super.onSafeCreate(savedInstanceState);
        boolean allowPreview;
        // On this path, this activity must be a MemoryBoostActivity; it shows the result with zero
        // values and returns before any layout is set, so no views are bound and no scan starts.
        if (CompatUtils.shouldShowResultDirectly()) {
            MemoryBoostActivity activity = (MemoryBoostActivity) this;
            allowPreview = true;
            activity.hasShownAd = true;
            activity.showBoostResult(0L, 0, 0f);
        } else {
            allowPreview = false;
        }
        if (allowPreview) {
            return;
        }

        this.setContentView(R.layout.boost_activity_boost_df);
        this.naviBar = this.findViewById(R.id.naviBar);
        this.header = this.findViewById(R.id.boost_header);

        originalGrid = findViewById(R.id.gv_original);
        // The cast fails if the animator is not a SimpleItemAnimator or is null; that error is
        // only printed. Turning off change animations stops single-item refreshes from
        // cross-fading.
        try {
            SimpleItemAnimator itemAnimator = (SimpleItemAnimator) originalGrid.getItemAnimator();
            itemAnimator.setSupportsChangeAnimations(false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        shadowGrid = findViewById(R.id.gv_shadow);
        scanBar = findViewById(R.id.scanbar);
        clearButton = findViewById(R.id.btn_clear_rightnow);
        progressBar = findViewById(R.id.progress);
        totalMemText = findViewById(R.id.tv_total_mem);
        trimStateText = findViewById(R.id.tv_trim_state);
        memInfoText = findViewById(R.id.tv_meminfo);
        indicatorText = findViewById(R.id.tv_indicator);
        hintView = findViewById(R.id.hv_hint);
        cleanableCountText = findViewById(R.id.tv_cleanable_app_count);
        cleanTipsText = findViewById(R.id.tv_clean_app_tips);
        // The loading state stays until ApplyScanResultTask hides the hint.
        hintView.showState(HintView.HintState.LOADING, " ", " ");
        scanBar.setVisibility(View.GONE);

        if (cleanGuide) { // guide mode hides the navigation buttons and the clean button
            naviBar.setNeedBtn(false, false);
            clearButton.setVisibility(View.GONE);
        }
        TitleBarConfig.Builder builder = new TitleBarConfig.Builder();
        // The chained assignment gives the status bar and the header the same color.
        builder.statusBarColor = builder.headerBackground = R.color.clean_blue;
        builder.titleRes = R.string.boost_name;
        builder.titleColor = R.color.clean_navi_bar_text;
        builder.leftBtnRes = R.drawable.bg_btn_back;
        pageConfig = new TitleBarConfig(builder, null);
        applyNaviStyle(naviBar, pageConfig.style);
        // The header background is applied directly because applyNaviStyle does not use
        // headerBackground.
        naviBar.setBackgroundResource(pageConfig.style.headerBackground);
        header.setBackgroundResource(pageConfig.style.headerBackground);

        initViews();

        // Which header layout is shown depends on API 26, the same split the clear button uses for
        // its memory or selection check.
        if (Build.VERSION.SDK_INT >= 26) {
            findViewById(R.id.head_0).setVisibility(View.GONE);
            findViewById(R.id.head_1).setVisibility(View.VISIBLE);

        } else {
            findViewById(R.id.head_0).setVisibility(View.VISIBLE);
            findViewById(R.id.head_1).setVisibility(View.GONE);
        }

        // In guide mode or with cooling disabled, the scan starts at once; otherwise a
        // CoolingPresenter, with this activity as its callback, runs checkCooling, and the scan
        // starts here only when that returns false.
        if (BoostConfig.INSTANCE.coolingDisabled) {
            startScan();
        } else if (cleanGuide) {
            startScan();
        } else {
            scanHelper = new CoolingPresenter(this);
            scanHelper.callback = this;
            boolean isCooling = scanHelper.checkCooling();
            if (!isCooling) {
                startScan();
            }
        }
    }

    /**
     * Static accessor for the inherited destroyed flag, so code outside the class can check it
     * before touching views.
     */
    public static boolean isFlagDestroyed(BaseBoostUiActivity activity) {
        return activity.mFlagDestroyed;
    }

    @Override
    public void onJunkSize(final long memory) {
        String clean = StringUtils.newBuilder("")
                .append((int) Math.ceil(AppContext2.toDisplaySize(memory))).toString();
        totalMemText.setText(clean);
    }

    /**
     * Binds each AppInfo from appItems to a grid row: icon, name, a locked or selected state icon,
     * and a click listener.
     */
    public class MemoryAppAdapter extends BaseQuickAdapter {
        public MemoryAppAdapter(int layoutResId, @Nullable List<AppInfo> data) {
            super(layoutResId, data);
        }

        @Override
        public void convert(BaseViewHolder viewHolder, final Object item, final int position) {
            AppInfo info = (AppInfo) item;
            viewHolder.setImageDrawable(R.id.iv_app_icon, info.icon);
            viewHolder.setText(R.id.tv_app_name, info.name);
            viewHolder.setImageResource(R.id.iv_state, info.locked ? R.drawable.icon_locked : R.drawable.ic_check_sel_app);
            // Each bind creates a new listener that holds this adapter and the row's position.
            viewHolder.itemView.setOnClickListener(
                    new ItemClickListener(this, position));
        }
    }
}
