/*
 * Shows the result page after a cleaning or optimization feature finishes, choosing its title,
 * list items, optional web page and ad positions from the integer page type in the launching
 * intent. onSafeCreate builds the list from cached or freshly built items, filters it, puts a
 * placeholder on top and hands the adapter to an AdBannerHolder. onResume prunes items that no
 * longer apply and lazily creates and loads two banner loaders, and onDestroy tears down the web
 * view, the timer controller, the items and the loaders. Back navigation first walks the web view
 * history, then may route through a back-ad activity whose result closes the page after
 * showFunctionGuide, just as the no-ad path does. Item clicks dispatch on each item's type string
 * to downloads, links or other feature screens.
 */
package com.talrobex.battery.business.result;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talrobex.battery.business.ad.CleanProcessAdActivity;
import com.talrobex.battery.business.app.AppManageActivity;
import com.talrobex.battery.business.app.AppNecessaryActivity;
import com.talrobex.battery.business.clean.CoolingDownActivity;
import com.talrobex.battery.business.clean.DeepClearActivity;
import com.talrobex.battery.business.clean.MemoryBoostActivity;
import com.talrobex.battery.business.clean.MessageBoxOpenActivity;
import com.talrobex.battery.business.clean.TrashCleanActivity;
import com.talrobex.battery.business.clean.WxCleanActivity;
import com.talrobex.battery.business.opt.PowerSavingActivity;
import com.talrobex.battery.business.result.adapter.ResultListAdapter;
import com.talrobex.battery.business.result.view.CustomWebView;
import com.talrobex.battery.business.shortcus.OneKeyShortCutActivity;
import com.talrobex.battery.business.ui.TalrobexBrowserActivity;
import com.talrobex.framework.adapter.BaseQuickAdapter;
import com.talrobex.framework.base.BaseFrameActivity;
import com.talrobex.framework.view.NaviBar;
import com.talrobex.function.download.mgr.ApkDownloadMgr;
import com.talrobex.function.watchdog.permission.ui.AbsOneKeyPermissionActivity;
import com.talrobex.newad.cache.AdBridgeLoader;
import com.power.sjsdzj1sdlja.R;
import com.qihoo360.mobilesafe.opti.library.consecutivescroller.ConsecutiveScrollerLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import unnamed.AdBannerHolder;
import unnamed.AdItemInfo;
import unnamed.AdListItem;
import unnamed.AdLoaderCallbackA;
import unnamed.AdLoaderCallbackB;
import unnamed.AdManager;
import unnamed.AppContext2;
import unnamed.AppDownloadTask;
import unnamed.BrowserCallback;
import unnamed.CleanResultDataSource;
import unnamed.CommonUtils;
import unnamed.ConfigManager;
import unnamed.ConfigRegistry;
import unnamed.DownloadCallback2;
import unnamed.Logger;
import unnamed.NaviBarListener;
import unnamed.OneKeyOptimizer;
import unnamed.PlaceholderItem;
import unnamed.RecyclerScrollHelper;
import unnamed.ResultController;
import unnamed.ResultItem;
import unnamed.ResultListFilter;
import unnamed.ScrollHelperListener;
import unnamed.SpHelper;
import unnamed.StatisticsUploader;
import unnamed.StringUtils;
import unnamed.TimerResultController;
import unnamed.VerticalScrollListener;
import unnamed.ClickGuard;
import unnamed.AppOpsUtils;

/**
 * The adapter reports clicks through onItemClick. The load-more callback is registered by the
 * interface only, since onSafeCreate turns load-more off.
 */
public class CleanResultActivity extends BaseFrameActivity implements BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * Matches the return from the back-ad activity in onActivityResult, so only that request
     * closes the page.
     */
    private static final int REQUEST_CODE_BACK_AD = 65296;
    /**
     * Read from "extra_page_type", with -1 when the extra is absent. It selects the title, the
     * stats names, the web URL and the back-ad position.
     */
    public int pageType;
    /**
     * Backing list shared with ResultListAdapter; onItemClick indexes it directly by position.
     * When it is not empty, index 0 holds a PlaceholderItem.
     */
    public final List<ResultItem> dataList = new ArrayList<>();
    public NaviBar naviBar;
    public ResultController resultController;
    public RecyclerView resultListView;
    public ResultListAdapter resultAdapter;
    public CustomWebView webView;
    /**
     * onResume reloads the loaded web page once when this is true, then clears it.
     */
    public boolean pendingReload = false;
    // 网页是否展示
    public boolean webLoaded = false;
    public ConsecutiveScrollerLayout scrollerLayout;
    /**
     * Holds the result adapter and the two banner loaders. onDestroy sets it to null, and onResume
     * skips all ad work when it is null.
     */
    public AdBannerHolder adManager;
    public Bundle extras;
    /**
     * Back-ad position name for the page type. It is null for any page type that the map in
     * onSafeCreate does not list.
     */
    public String adPosition;
    public boolean guideShown = false;

    @Override
    public void onSafeCreate(Bundle savedInstanceState) {
        super.onSafeCreate(savedInstanceState);

        setContentView(R.layout.activity_clean_result);

        // onBackPressed and showFunctionGuide use extras without a null check, so a launch without
        // extras closes the page before any of them can run.
        extras = getIntent().getExtras();
        if (extras == null) {
            finish();
            return;
        }

        // -1 is the default used to detect a missing page type.
        pageType = getIntent().getIntExtra("extra_page_type", -1);
        if (pageType == -1) {
            finish();
        }

        // Both stats events use the page-type name, once with the false flag of getCleanTypeName
        // and once with the true flag, under different event keys.
        StatisticsUploader.getInstance().recordEvent(CommonUtils.getCleanTypeName(pageType, false), "result_show");
        StatisticsUploader.getInstance().recordEvent(CommonUtils.getCleanTypeName(pageType, true), "result_page_show");

        naviBar = findViewById(R.id.naviBar);
        // Only page type 6 gets a custom right-button icon on the navigation bar.
        if (this.pageType == 6) {
            this.naviBar.setRightBtnBgResource(R.drawable.cool_setting_icon);
        }

        // In the guided flow the navigation bar is hidden. A first-run event is recorded for page
        // types 1, 5 and 6 only.
        boolean cleanGuide = extras.getBoolean("extra_clean_guide", false);
        if (cleanGuide) {
            naviBar.setVisibility(View.GONE);
            switch (pageType) {
                case 1:
                    StatisticsUploader.getInstance().recordEvent("frist", "clean_result");
                    break;
                case 5:
                    StatisticsUploader.getInstance().recordEvent("frist", "speed_result");
                    break;
                case 6:
                    StatisticsUploader.getInstance().recordEvent("frist", "cooling_result");
                    break;
                default:
                    break;
            }
        }
        // Page types that are not listed keep whatever title the layout gives the navigation bar.
        switch (pageType) {
            case 1:
                naviBar.setTitle(getString(R.string.tab_monitor_clean_full));
                break;
            case 3:
                naviBar.setTitle(getString(R.string.toolbox_wx_clean));
                break;
            case 4:
                naviBar.setTitle(getString(R.string.tab_monitor_push));
                break;
            case 14:
                naviBar.setTitle(getString(R.string.installation_package_cleanup_title));
                break;
            case 5:
                naviBar.setTitle(getString(R.string.tab_monitor_speed));
                break;
            case 6:
                naviBar.setTitle(getString(R.string.cooling_down));
                break;
            case 7:
                naviBar.setTitle(getString(R.string.toolbox_deep_speed));
                break;
            case 13:
                naviBar.setTitle(getString(R.string.one_click_power_saving));
            default:
                break;
        }
        naviBar.setListener(new NaviBarListener(this));

        scrollerLayout = findViewById(R.id.csl_layout);

        resultListView = findViewById(R.id.result_list_view);
        webView = findViewById(R.id.custom_view);
        // The web view's listener gets this activity, so browser events can reach the page.
        webView.setListener(new BrowserCallback(this));


        //  recyclerView
        resultListView = findViewById(R.id.result_list_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        resultListView.setLayoutManager(layoutManager);

        // The controller must exist before the adapter is set up, because its headerView is added
        // as the adapter's header.
        resultController = new TimerResultController(this, resultListView, pageType, extras);
        resultAdapter = new ResultListAdapter(dataList, pageType);
        resultAdapter.bindToRecyclerView(resultListView);
        ResultController controller = this.resultController;
        resultAdapter.addHeaderView(controller.headerView);
        ResultListAdapter adapter = this.resultAdapter;
        adapter.onItemClickListener = this;
        // The load-more footer count is compared before and after disabling load-more, so the
        // adapter gets an exact notify call. For example, 1 before and 0 after removes the single
        // footer row at its position instead of refreshing the whole list.
        int size = adapter.getLoadMoreViewCount();
        adapter.loadMoreEnable = false;
        int newsize = adapter.getLoadMoreViewCount();
        //设置一个删除一个
        if (size == 1) {
            if (newsize == 0) {
                adapter.notifyItemRemoved(adapter.getLoadMoreViewPosition());
            }
        } else if (newsize == 1) {
            //设置一个插入一个
            adapter.loadMoreView.status = 1;
            adapter.notifyItemInserted(adapter.getLoadMoreViewPosition());
        }

        // The scroll helper and the vertical scroll listener both get this activity, so scroll
        // changes in the RecyclerView and in the outer scroller layout can reach the page.
        RecyclerScrollHelper srollHelper = new RecyclerScrollHelper();
        srollHelper.attach(resultListView, layoutManager, new ScrollHelperListener(this));
        scrollerLayout.setOnVerticalScrollChangeListener(new VerticalScrollListener(this));
        CommonUtils.uploadPendingRecords();

        // Items cached on the data source are preferred. When the cache is null, a fresh list is
        // built for this page type from the application context.
        CleanResultDataSource datasource = CleanResultDataSource.getInstance();
        int pgtype = pageType;
        List<ResultItem> networkDatas = datasource.cachedItems;
        if (networkDatas == null) {
            networkDatas = AdListItem.buildItems(AppContext2.application, pgtype);
        }
        // The placeholder is added only when the filtered list has items, so an empty result
        // leaves dataList empty. Example: 3 filtered items give a dataList of 4, with the
        // placeholder at index 0 and the items at 1 to 3.
        ResultListFilter filter = new ResultListFilter(datasource);
        List<ResultItem> revisedData = AppContext2.filterList(networkDatas, filter);
        if (!AppContext2.isCollectionEmpty(revisedData)) {
            dataList.addAll(revisedData);
            // 添加占位layout
            ResultItem resultItem = new PlaceholderItem();
            dataList.add(0, resultItem);
        }

        // A single full refresh after the list is filled, since items were added to dataList
        // directly and not through the adapter.
        resultAdapter.notifyDataSetChanged();

        // Created after the data is in place. It keeps a reference to the same adapter that
        // onResume prunes and onDestroy releases.
        adManager = new AdBannerHolder(this, resultAdapter, pageType);

        // webLoaded is set only for a non-empty URL, and it gates the reload in onResume.
        String url = ConfigRegistry.getConfigForType(pageType);
        if (!TextUtils.isEmpty(url)) {
            webLoaded = true;
            (this.webView).webView.loadUrl(url);
        }

        // Maps each page type to its back-ad position name. SparseArray.get returns null for any
        // key that was not put, so other page types get no back ad.
        SparseArray<String> posArray = new SparseArray<>();
        posArray.put(1, "trash_clean_result_back_ad");
        posArray.put(5, "phone_boost_result_back_ad");
        posArray.put(6, "cooling_result_back_ad");
        posArray.put(3, "wx_clean_result_back_ad");
        posArray.put(14, "apk_clean_result_back_ad");
        posArray.put(7, "deep_clean_result_back_ad");
        posArray.put(4, "notification_clean_result_back_ad");
        posArray.put(13, "power_saving_result_back_ad");
        adPosition = posArray.get(pageType);
        // Preloading here lets hasBackAd in onBackPressed find a ready ad for this position when
        // the user leaves.
        AdManager adManagers = AdManager.Holder.INSTANCE;
        adManagers.preloadAd(this, adPosition);
    }

    @Override
    public void onBackPressed() {
        // Back first steps through the embedded page's history, so the result page closes only
        // once the web view cannot go back.
        if (null != webView && webView.webView.canGoBack()) {
            webView.webView.goBack();
        } else {
            boolean adShown;
            // With a back ad, the extras are passed to the ad activity and it is started for a
            // result. Finishing is then left to onActivityResult, so the page stays under the ad
            // until it returns.
            if (AdManager.Holder.INSTANCE.hasBackAd(adPosition)) {
                extras.putString("extra_next_page_name", "");
                extras.putString("extra_process_ad_pos", adPosition);
                extras.putString("extra_stat_prefix", "quit");
                Intent intent = CleanProcessAdActivity.createIntent(this, extras);
                startActivityForResult(intent, REQUEST_CODE_BACK_AD);
                adShown = true;
            } else {
                // Without a back ad, only the next-page name is cleared, and the guide and finish
                // run right here.
                extras.putString("extra_next_page_name", "");
                adShown = false;
            }
            if (!adShown) {
                showFunctionGuide();
                finish();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The holder is null after onDestroy, and then all adapter pruning and ad loading is
        // skipped.
        AdBannerHolder holder = this.adManager;
        if (null != holder) {
            ResultListAdapter adapter = holder.adapter;
            if (adapter != null && !AppContext2.isCollectionEmpty(adapter.data)) {
                // Suggestion items for features that are already done are removed by type: super
                // cooling once all permissions are granted, and one-key speed once the speed-up
                // has run.
                if (AppOpsUtils.isAllPermissionGranted()) {
                    adapter.removeByType("supper_cooling");
                }
                if (OneKeyOptimizer.isSpeedUpDone()) {
                    adapter.removeByType("one_key_speed");
                }
                if (!AppContext2.isCollectionEmpty(adapter.data)) {
                    // 倒序移除已安装应用的下载项
                    for (int index = adapter.data.size() - 1; index >= 0; index--) {
                        ResultItem item = adapter.data.get(index);
                        if (!(item instanceof AdListItem)) {
                            continue;
                        }
                        AdListItem adItem = (AdListItem) item;
                        // Only AdListItems of type "download" whose package is now installed are
                        // dropped. Other item kinds are kept.
                        if ("download".equals(adItem.type) && AppContext2.isPackageInstalled(adItem.itemInfo.packageName)) {
                            adapter.data.remove(index);
                        }
                    }
                }
                // One full refresh after all removals, because items were removed from
                // adapter.data directly and not through the adapter.
                adapter.notifyDataSetChanged();
            }
            // Each loader is built once and then reused on later resumes. Both use the
            // "result_banner" position and the "result" prefix, and they differ only in their
            // callback class.
            if (holder.loaderA == null) {
                Activity activity = holder.activity;
                String source = holder.statSource;
                AdLoaderCallbackA callback = new AdLoaderCallbackA(holder);
                if (TextUtils.isEmpty("result_banner")) {
                    throw new IllegalArgumentException("AdBridgeLoader pos can not be null");
                }
                // A holder without an activity throws here instead of building a loader with no
                // context.
                if (activity == null) {
                    throw new IllegalArgumentException("AdBridgeLoader context can not be null");
                }
                AdBridgeLoader loader = new AdBridgeLoader();
                loader.adCallback = callback;
                loader.activity = activity;
                loader.context = activity;
                loader.adPos = "result_banner";
                loader.adContainer = null;
                loader.loadOnResume = true;
                loader.showOnLoad = true;
                loader.listener = null;
                loader.bidFloor = -1.0F;
                loader.prefix = "result";
                loader.statKey = source;
                holder.loaderA = loader;
            }
            if (holder.loaderB == null) {
                Activity activity = holder.activity;
                String source = holder.statSource;
                AdLoaderCallbackB callback = new AdLoaderCallbackB(holder);
                if (TextUtils.isEmpty("result_banner")) {
                    throw new IllegalArgumentException("AdBridgeLoader pos can not be null");
                }
                if (activity == null) {
                    throw new IllegalArgumentException("AdBridgeLoader context can not be null");
                }
                AdBridgeLoader loader = new AdBridgeLoader();
                loader.adCallback = callback;
                loader.activity = activity;
                loader.context = activity;
                loader.adPos = "result_banner";
                loader.adContainer = null;
                loader.loadOnResume = true;
                loader.showOnLoad = true;
                loader.listener = null;
                loader.bidFloor = -1.0F;
                loader.prefix = "result";
                loader.statKey = source;
                holder.loaderB = loader;
            }
            // Each loader loads again on every resume, but only when the holder's matching enabled
            // flag is set.
            if (holder.loaderAEnabled) {
                holder.loaderA.loadAd();
            }
            if (holder.loaderBEnabled) {
                holder.loaderB.loadAd();
            }
        }

        // A reload needs both a loaded URL and a live web view. Clearing the flag first makes the
        // reload happen once per request.
        boolean hasContent = webLoaded && null != webView;
        if (hasContent && pendingReload) {
            pendingReload = false;
            webView.webView.reload();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        // The web view is destroyed before the other teardown steps.
        if (null != webView) {
            webView.webView.destroy();
        }

        // onSafeCreate creates a TimerResultController unless it left early without extras. Its
        // timer is cancelled and cleared so it cannot fire after destroy.
        TimerResultController controller = (TimerResultController) resultController;
        // The controller is marked finished before its timer is cancelled.
        if (controller != null) {
            controller.finished = true;
            CountDownTimer timer = controller.timer;
            if (timer != null) {
                timer.cancel();
                controller.timer = null;
            }
        }
        // Each item is released, the holder's adapter reference is cleared, both loaders are
        // destroyed, and the holder is dropped so a later onResume does nothing with ads.
        AdBannerHolder adbuilder = this.adManager;
        if (adbuilder != null) {
            BaseQuickAdapter quickadapter = adbuilder.adapter;
            if (quickadapter != null) {
                List editadapter = quickadapter.data;
                if (!AppContext2.isCollectionEmpty(editadapter)) {
                    Iterator iterator = editadapter.iterator();
                    while (iterator.hasNext()) {
                        ResultItem item = (ResultItem) iterator.next();
                        item.release();
                    }
                }
            }
            // Cleared even when the list was empty, so the holder no longer keeps the adapter
            // alive.
            adbuilder.adapter = null;
            AdBridgeLoader aloader = adbuilder.loaderA;
            if (aloader != null) {
                aloader.onDestroy();
            }
            AdBridgeLoader bloader = adbuilder.loaderB;
            if (bloader != null) {
                bloader.onDestroy();
            }
            this.adManager = null;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Any result code, including a cancel, closes the page after the back ad. The returned
        // intent is not read.
        super.onActivityResult(requestCode, resultCode, data);
        //从退出广告页返回 关闭当前结果页
        if (requestCode == REQUEST_CODE_BACK_AD) {
            showFunctionGuide();
            finish();
        }
    }

    /**
     * 根据使用情况决定展示引导功能
     */
    public final void showFunctionGuide() {
        // Use counts of feature ids 5 and 6 drive the first two branches. The guided-clean check
        // takes priority over both.
        int function = AppContext2.getCleanFunctionUseTime(5);
        int coolingFunction = AppContext2.getCleanFunctionUseTime(6);
        boolean cleanGuide = extras.getBoolean("extra_clean_guide", false);
        // app在清理过程中直接展示加速功能引导
        if (cleanGuide && pageType == 1) {
            Logger.log("clean_tag", "清理是在引导过程中,展示加速引导");
            FunctionGuideActivity.start(this, 10003, extras);
        } else if (function == 1 && coolingFunction == 0) {
            Logger.log("clean_tag", "第一次使用加速功能后,展示降温引导");
            FunctionGuideActivity.start(this, 10002, extras);
        } else {
            // The daily cap comes from remote config and defaults to 0. When the key is missing,
            // the check below always fails and no guide is shown on this path.
            int maxGuideTime = ConfigManager.instance.getConfig().optInt("function_guide_max_count_in_one_day", 0);
            int today = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
            int dayAndTimes = SpHelper.getInt("sp_key_function_guide_time", 0);
            // The stored value packs a count and a day of year as count * 1000 + day. Example:
            // 2045 means count 2 on day 45. If today is day 45 the count is 2, on any other day it
            // counts as 0. This method only reads the value.
            int requestPageTime = (dayAndTimes % 1000) == today ? dayAndTimes / 1000 : 0;
            if (requestPageTime < maxGuideTime) {
                // Neither id has ever been used, so guide 10003 is shown without checking recent
                // use.
                if (coolingFunction == 0 && function == 0) {
                    Logger.log("clean_tag", "从未使用过降温或加速 展示加速引导");
                    FunctionGuideActivity.start(this, 10003, extras);
                } else {
                    // 在此之前已经使用过该功能
                    boolean useOfCooling = AppContext2.isCleanFunctionRecentlyUsed(5);
                    boolean useOfSpeed = AppContext2.isCleanFunctionRecentlyUsed(6);
                    if (useOfCooling || useOfSpeed) {
                        Logger.log("clean_tag", " 十分钟内使用过加速或降温");
                        if (useOfCooling && !useOfSpeed) {
                            Logger.log("clean_tag", "     十分钟内使用过加速&&没有使用过降温  ->  展示降温");
                            FunctionGuideActivity.start(this, 10002, extras);
                        } else if (!useOfCooling && useOfSpeed) {
                            Logger.log("clean_tag", "     十分钟内使用过降温&&没有使用过加速   ->  展示加速");
                            FunctionGuideActivity.start(this, 10003, extras);
                        } else {
                            boolean useOfNotification = AppContext2.isCleanFunctionRecentlyUsed(4);
                            Logger.log("clean_tag", "     十分钟内降温和加速 都使用过 -> 十分钟内是否使用过通知栏清理");
                            if (useOfNotification) {
                                Logger.log("clean_tag", "         十分钟内使用过通知栏清理 -> 不展示插屏");
                            } else {
                                Logger.log("clean_tag", "         十分钟内没有使用过通知栏清理 -> 展示通知栏");
                                FunctionGuideActivity.start(this, 10004, extras);
                            }
                        }
                    } else {
                        Logger.log("clean_tag", " 十分钟内没有使用过加速或降温");
                        // A use date of 0 means no recorded use. If only id 6 has a date, guide
                        // 10003 is shown, and if only id 5 has one, guide 10002. Otherwise the
                        // later date decides: dates 200 and 100 give 10002, and two zero dates
                        // give 10003, because 0 > 0 is false.
                        long useDateOfCooling = AppContext2.getCleanFunctionUseDate(5);
                        long useDateOfSpeed = AppContext2.getCleanFunctionUseDate(6);
                        if (useDateOfCooling == 0 && useDateOfSpeed != 0) {
                            Logger.log("clean_tag", "     使用过降温  ->  展示加速");
                            FunctionGuideActivity.start(this, 10003, extras);
                        } else if (useDateOfCooling != 0 && useDateOfSpeed == 0) {
                            Logger.log("clean_tag", "     使用过加速  ->  展示降温");
                            FunctionGuideActivity.start(this, 10002, extras);
                        } else {
                            // The log text is built by formatting the first value and then
                            // appending the second.
                            Logger.log("clean_tag", StringUtils.format("     判断加速和降温哪个时间更久,展示时间久的那一个   boostUseDate=", useDateOfCooling, "   coolingUseDate=").append(useDateOfSpeed).toString());
                            FunctionGuideActivity.start(this, (useDateOfCooling > useDateOfSpeed) ? 10002 : 10003, extras);
                        }
                    }
                }

            }
        }
    }


    @Override
    public void onItemClick(BaseQuickAdapter quickAdapter, View item, int position) {
        // With an empty list there is no placeholder and no item, so the click is ignored.
        if (AppContext2.isCollectionEmpty(dataList)) {
            return;
        }
        // The position indexes dataList directly, with the placeholder at 0, and the size check
        // stops out-of-range positions. Only AdListItems respond to clicks.
        if (position < dataList.size()) {
            Object holder = dataList.get(position);
            if (holder instanceof AdListItem) {
                int pageType = this.pageType;
                AdListItem item1 = (AdListItem) holder;
                // A rapid repeat click returns before any stats are recorded or any action runs.
                if (ClickGuard.isFastClick()) {
                    return;
                }

                // A download item records "download_" plus the app name. It then opens the app if
                // it is already downloaded, shows a toast with no network, downloads right away on
                // Wi-Fi, and otherwise downloads directly only when the APK file already exists.
                if (TextUtils.equals("download", item1.type)) {
                    StatisticsUploader.getInstance().recordEvent(CommonUtils.getAdPositionName(pageType), String.format(Locale.getDefault(), "download_%s", item1.itemInfo.appName));
                    AdItemInfo itemInfo = item1.itemInfo;
                    if (itemInfo.downloaded) {
                        itemInfo.open();
                    } else if (!AppContext2.isNetworkAvailable()) {
                        AppContext2.showToastById(R.string.err_no_network);
                    } else if (AppContext2.isWifiConnected()) {
                        String text = AppContext2.application.getString(R.string.click_self_ads_download_toast, item1.itemInfo.appName);
                        AppContext2.showShortToast(text);
                        ApkDownloadMgr.getInstance().download(item1.itemInfo, true);
                    } else {
                        boolean exists = AppContext2.fileExists(item1.itemInfo.apkPath);
                        if(exists){
                            ApkDownloadMgr.getInstance().download(item1.itemInfo, true);
                        } else{
                            // Without Wi-Fi and with no APK on disk, the download goes through an
                            // AppDownloadTask. Its callback gets both the task and the clicked
                            // item.
                            AppDownloadTask task = new AppDownloadTask(this);
                            DownloadCallback2 callback = new DownloadCallback2(task, item1);
                            task.callback = callback;
                            task.start();
                        }
                    }
                } else {
                    // Deeplink and browser items record their id in the event name. Every other
                    // type records the item's own statEvent under the page-type name.
                    if (TextUtils.equals("deeplink", item1.type)) {
                        StatisticsUploader.getInstance().recordEvent(CommonUtils.getAdPositionName(pageType), String.format(Locale.getDefault(), "deeplink_%s", item1.id));
                    } else if (TextUtils.equals("open_browser", item1.type)) {
                        StatisticsUploader.getInstance().recordEvent(CommonUtils.getAdPositionName(pageType), String.format(Locale.getDefault(), "web_%s", item1.id));
                    } else {
                        StatisticsUploader.getInstance().recordEvent(CommonUtils.getCleanTypeName(pageType, false), item1.statEvent);
                    }


                    Intent intent = null;
                    String type = item1.type;
                    if (type != null) {
                        // A null type or a type not listed here leaves intent null, so the click
                        // records stats but starts nothing.
                        switch (type) {
                            case "wx_clean": {
                                intent = WxCleanActivity.newPermissionIntent();
                                break;
                            }
                            case "open_browser": {
                                // openInSystem hands the URL to any activity that can view it, in
                                // a new task. Otherwise the in-app browser opens it.
                                if (item1.openInSystem) {
                                    intent = new Intent(Intent.ACTION_VIEW);
                                    intent.setData(Uri.parse(item1.url));
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                } else {
                                    intent = TalrobexBrowserActivity.newIntent(item1.url);
                                }
                                break;
                            }
                            case "deeplink": {
                                Intent deepIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(item1.url));
                                // The deeplink is started only if some activity can resolve it.
                                // Otherwise a failure toast is shown and intent stays null.
                                AppContext2.resolveActivityIntent(deepIntent);
                                if (deepIntent.resolveActivity(AppContext2.application.getPackageManager()) != null) {
                                    intent = deepIntent;
                                } else {
                                    AppContext2.showToastById(R.string.open_fail);
                                }
                                break;
                            }
                            case "deep_clean": {
                                intent = DeepClearActivity.newIntent();
                                break;
                            }
                            case "supper_cooling": {
                                intent = AbsOneKeyPermissionActivity.createOkpIntent("src_cool");
                                break;
                            }
                            case "notification_clean": {
                                intent = MessageBoxOpenActivity.newIntent();
                                break;
                            }
                            case "app_manage": {
                                intent = AppManageActivity.createIntent();
                                break;
                            }
                            case "trash_clean": {
                                intent = TrashCleanActivity.newIntent();
                                break;
                            }
                            case "phone_speed": {
                                intent = MemoryBoostActivity.newIntent();
                                break;
                            }
                            case "one_key_cooling": {
                                intent = OneKeyShortCutActivity.getStartIntent(1);
                                break;
                            }
                            case "power_saving": {
                                intent = PowerSavingActivity.createIntent();
                                break;
                            }
                            case "cooling": {
                                intent = CoolingDownActivity.newIntent();
                                break;
                            }
                            case "one_key_speed": {
                                intent = OneKeyShortCutActivity.getStartIntent(0);
                                break;
                            }
                            case "super_trash_clean": {
                                intent = AbsOneKeyPermissionActivity.createOkpIntent("src_clean");
                                break;
                            }
                            case "necessary_app": {
                                intent = AppNecessaryActivity.createIntent();
                                break;
                            }
                        }
                    }

                    // If starting the activity throws, the exception is printed and the page stays
                    // open. After a successful start, the page closes except for browser and
                    // deeplink items, so the user comes back to the results from those.
                    if (intent != null) {
                        try {
                            startActivity(intent);
                            boolean type1 = TextUtils.equals("open_browser", item1.type);
                            if (!type1 && !TextUtils.equals("deeplink", item1.type)) {
                                finish();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    /**
     * Left empty because onSafeCreate disables load-more on the adapter.
     */
    @Override
    public void onLoadMoreRequested() {}
}
