/*
 * Loads a list of recommended apps from two sources, each as an Observable. loadRemoteData fetches
 * text from a configurable server and has listManager parse it, capped by getLimit. loadZlhdData
 * goes through a remote config gate and then the ad SDK, which supplies package lists and app
 * details; it drops cleaning apps and puts a "popular" heading row first. Any failure in
 * loadZlhdData turns into an empty list. reportItemShown records one show event per item and, for
 * zlhd items, hands their impression URLs over once. Subclasses reuse both loaders by overriding
 * getLimit, getSource and getStatName.
 */
package com.talrobex.battery.business.app;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.talrobex.function.necessary.BaseAppNecessaryActivity;
import com.power.sjsdzj1sdlja.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.functions.Function;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.internal.operators.observable.ObservableOnErrorNext;

import okhttp3.Request;
import okhttp3.Response;

import unnamed.AdItemInfo;
import unnamed.AdSdkConstants;
import unnamed.AppContext2;
import unnamed.AppDownloadTask;
import unnamed.AppListItem;
import unnamed.AppStateHolder;
import unnamed.CacheTagCleaner;
import unnamed.LockScreenCallback;
import unnamed.LuckyMoneyPart;
import unnamed.Logger;
import unnamed.PackageRef;
import unnamed.PageType;
import unnamed.SpHelper;
import unnamed.StatTrackerHolder;
import unnamed.StatisticsUploader;

public class AppNecessaryActivity extends BaseAppNecessaryActivity
implements LockScreenCallback {
    public static Intent createIntent() {
        return new Intent(AppContext2.application, AppNecessaryActivity.class);
    }
    @Override
    public void setTitle(TextView title) {
        title.setText(R.string.install_necessary_title);
    }

    @Override
    public void reportItemShown(AppListItem listItem) {
        // Source 2 (set here) or 4 (set by AppManageActivity) marks items built by loadZlhdData;
        // any other source counts as a server item.
        int source = listItem.info.source;
        if (source == 2 || source == 4) {
            // The shown flag lives on the item, so each item object records its show event at most
            // once, e.g. "show_zlhd_Foo" for appName "Foo".
            if (!listItem.shown) {
                StatisticsUploader.getInstance().recordEvent(getStatName(), String.format(Locale.getDefault(),
                        "show_zlhd_%s", listItem.info.appName));
                listItem.shown = true;
            }
            AdItemInfo ad = listItem.info;
            if (ad == null) {
                return;
            }
            Map<String, String> extras = ad.extras;
            if (extras == null || extras.isEmpty()) {
                return;
            }
            Map<String, String> extras2 = listItem.info.extras;
            // The value is the comma-joined list built in loadZlhdData. It is empty when that item
            // had no impression URLs, and then nothing is reported.
            String imprUrlString = extras2.get("zlhd_impr_url");
            if (!TextUtils.isEmpty(imprUrlString)) {

                String[] imprUrls = imprUrlString.split(",");
                if (!AppContext2.isArrayEmpty(imprUrls)) {
                    for (String url : imprUrls) {
                        ((StatTrackerHolder.Holder) null).tracker.report(url, "apk展示");
                    }
                }
                // Removing the key after reporting means a later call for the same item finds
                // nothing, so its impressions are sent at most once.
                extras2.remove("zlhd_impr_url");
            }
        } else {
            if (!listItem.shown) {
                StatisticsUploader.getInstance().recordEvent(getStatName(), String.format(Locale.getDefault(),
                        "show_self_%s", listItem.info.appName));
                listItem.shown = true;
            }
        }
    }

    @Override
    public boolean isPullRefreshEnabled() {
        return false;
    }

    @Override
    public Observable<List<AppListItem>> loadRemoteData() {
        // All work runs inside subscribe on the subscribing thread; execute() blocks until the
        // server answers.
        return Observable.create(new ObservableOnSubscribe<List<AppListItem>>() {
            @Override
            public void subscribe(ObservableEmitter<List<AppListItem>> e) throws Exception {
                // The server address is a setting (default file, key "app_server_base_url").
                String url = SpHelper.getString("app_server_base_url", "https://apps.example") + "/cms/sdw/android/zjbb/app_data.php";
                Logger.log("necessary", url);
                Request request = new Request.Builder().get().url(url).build();
                // An exception thrown here is outside the try, so Observable.create delivers it as
                // onError rather than as an empty list.
                Response response = CacheTagCleaner.getClient().newCall(request).execute();
                try {
                    String string = response.body().string();
                    Logger.log("necessary", "self data: " + string);
                    // getLimit caps the parsed list: 1 here, 6 in AppManageActivity.
                    e.onNext(listManager.parseAppList(string, getLimit()));
                } catch (Exception e1) {
                    e1.printStackTrace();
                    // A read or parse failure emits an empty list, so subscribers see a normal
                    // completion with no rows.
                    e.onNext(new ArrayList<AppListItem>());
                }
                e.onComplete();
            }
        });
    }

    @Override
    public Observable<List<AppListItem>> loadZlhdData() {
        Observable<List<AppListItem>> create = Observable.create(new ObservableOnSubscribe<List<AppListItem>>() {
            @Override
            public void subscribe(ObservableEmitter<List<AppListItem>> e) throws Exception {
                List<AppListItem> zlhdData = new ArrayList<>();
                // 检查是否开启
                AppStateHolder.ZlhdConfig zlhd = AppStateHolder.ConfigHolder.zlhd;
                // A missing config, or any status other than 1, ends the stream with an empty list
                // before any SDK call or statistics event.
                if (zlhd != null) {
                    if (zlhd.status != 1) {
                        Logger.log("necessary", "配置关闭");
                        e.onNext(zlhdData);
                        e.onComplete();
                        return;
                    }
                } else {
                    Logger.log("necessary", "配置关闭");
                    e.onNext(zlhdData);
                    e.onComplete();
                    return;
                }
                int limit = zlhd.limit;
                if (limit <= 0) {
                    Logger.log("necessary", "配置关闭");
                    e.onNext(zlhdData);
                    e.onComplete();
                    return;
                }
                // The limit is clamped to 30, so a config value of 50 requests 30 packages; 0 or a
                // negative value has already returned empty.
                if (limit > 30) {
                    limit = 30;
                }
                Logger.log("necessary", "limit: " + limit);
                // Recorded only after every config check has passed.
                StatisticsUploader.getInstance().recordEvent(getStatName(), "try_zlhd");
                List<PackageRef> packageRefs = AdSdkConstants.loadPackageRefs(limit, "zlhd_key_necessary",
                        "tag_rqe_package_list_necessary");
                if (packageRefs.isEmpty()) {
                    StatisticsUploader.getInstance().recordEvent(getStatName(), "show_empty_zlhd");
                    // The bare Throwable is turned into an empty list by the resume wrapper at the
                    // end of this method. The onComplete after it is ignored, because the emitter
                    // has already terminated.
                    e.onError(new Throwable());
                    e.onComplete();
                    return;
                }
                // Only the package names are passed on, to request full details for each package.
                ArrayList<String> packageNames = new ArrayList<>();
                for (PackageRef pack : packageRefs) {
                    packageNames.add(pack.packageName);
                }
                List<LuckyMoneyPart> luckyMoneyParts = AdSdkConstants.loadAppParts(packageNames, "zlhd_key_necessary",
                        "tag_rqe_app_list_necessary", false);
                // 如果是清理类的app，就过滤掉
                if (!AppContext2.isCollectionEmpty(luckyMoneyParts)) {
                    Iterator<LuckyMoneyPart> iterator = luckyMoneyParts.iterator();
                    while (iterator.hasNext()) {
                        LuckyMoneyPart next = iterator.next();
                        // A match on either the name or the category removes the app;
                        // iterator.remove lets the list shrink during the loop.
                        if (!TextUtils.isEmpty(next.appName) && next.appName.contains("清理")) {
                            iterator.remove();
                        } else if (!TextUtils.isEmpty(next.category) && next.category.contains("清理")) {
                            iterator.remove();
                        }
                    }
                }


                // The heading row (type 0) is added only when at least one app remains. Otherwise
                // the list stays empty and is emitted as a normal result, not an error.
                if (!luckyMoneyParts.isEmpty()) {
                    AppListItem front = new AppListItem();
                    front.iconRes = R.drawable.necessary_tag_popular;
                    front.title = AppContext2.application.getString(R.string.necessary_tag_popular);
                    front.type = 0;
                    zlhdData.add(front);
                } else {
                    StatisticsUploader.getInstance().recordEvent(getStatName(), "show_empty_zlhd");
                }
                for (LuckyMoneyPart lmp : luckyMoneyParts) {
                    // The first entry of apks supplies the download URL, the size and the version
                    // name.
                    AdItemInfo adItemInfo = new AdItemInfo("", lmp.packageName, lmp.apks.get(0).download.url, PageType.ZJBB);
                    adItemInfo.appName = lmp.appName;
                    adItemInfo.appDesc = lmp.description;
                    adItemInfo.appLogo = lmp.icons.px100;
                    adItemInfo.apkSize = AppContext2.formatSizeOneDecimal(lmp.apks.get(0).size, true);
                    adItemInfo.packageName = lmp.packageName;
                    adItemInfo.versionName = lmp.apks.get(0).versionName;

                    // Clearing first leaves exactly the four tracking keys in extras. A null URL
                    // is stored as "".
                    adItemInfo.extras.clear();
                    adItemInfo.extras.put("zlhd_download_finish_url", lmp.downloadFinishUrl == null ? "" : lmp.downloadFinishUrl);
                    adItemInfo.extras.put("zlhd_download_start_url", lmp.downloadStartUrl == null ? "" : lmp.downloadStartUrl);
                    adItemInfo.extras.put("zlhd_install_finish_url", lmp.installFinishUrl == null ? "" : lmp.installFinishUrl);
                    // etl 曝光链接
                    if (!AppContext2.isCollectionEmpty(lmp.imprUrls)) {
                        // For ["a","b","c"] this builds "a,b,c", the form reportItemShown splits
                        // on commas.
                        StringBuilder builder = new StringBuilder();
                        for (int j = 0; j < lmp.imprUrls.size(); j++) {
                            builder.append(lmp.imprUrls.get(j));
                            if (j != lmp.imprUrls.size() - 1) {
                                builder.append(",");
                            }
                        }
                        adItemInfo.extras.put("zlhd_impr_url", builder.toString() == null ? "" : builder.toString());
                    } else {
                        adItemInfo.extras.put("zlhd_impr_url", "");
                    }
                    // This source value is what sends the item down the zlhd branch of
                    // reportItemShown.
                    adItemInfo.source = getSource();
                    zlhdData.add(new AppListItem(adItemInfo));
                }
                Logger.log("necessary", "zlhd data: " + zlhdData.size());
                e.onNext(zlhdData);
                e.onComplete();
            }

        });
        // The fallback stream emits one empty list and completes, so subscribers never receive an
        // error from this loader.
        ObservableSource<List<AppListItem>> next = new ObservableSource<List<AppListItem>>() {
            @Override
            public void subscribe(Observer<? super List<AppListItem>> observer) {
                Logger.log("necessary", "zlhd error");
                observer.onNext(new ArrayList<AppListItem>());
                observer.onComplete();
            }
        };
        ObjectHelper.requireNonNull(next, "next is null");
        Function<Throwable, ObservableSource<List<AppListItem>>> resumeFunction = Functions.justFunction(next);
        ObjectHelper.requireNonNull(resumeFunction, "resumeFunction is null");
        // This is how onErrorResumeNext is built. With false, every Throwable is replaced by the
        // fallback, including the plain Throwable above; with true, a Throwable that is not an
        // Exception would still pass through as an error.
        return new ObservableOnErrorNext<>(create, resumeFunction, false);
    }

    /**
     * Cap passed to parseAppList in loadRemoteData.
     */
    public int getLimit() {
        return 1;
    }

    /**
     * Category name for every statistics event this class records.
     */
    public String getStatName() {
        return "needed_apps";
    }

    /**
     * Stamped on every item built by loadZlhdData.
     */
    public int getSource() {
        return 2;
    }

    @Override
    public boolean isHeaderEnabled() {
        return false;
    }

    /**
     * Downloads the base class's currentItem if one is set, then dismisses the dialog either way.
     */
    public View.OnClickListener confirmListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (currentItem != null) {
                startDownload(currentItem);
            }
            dialog.dismiss();
        }
    };
    public View.OnClickListener cancelListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dialog.dismiss();
        }
    };
    /**
     * Shared by both listeners. It must be assigned before either of them fires, because both call
     * dismiss on it.
     */
    public AppDownloadTask dialog;
}
