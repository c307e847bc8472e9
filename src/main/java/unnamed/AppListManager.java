/*
 * Builds a sectioned app list from a cached source and a remote source, merges them, and gives the
 * UI a filtered view of the result. refresh zips the two sources on a single background thread and
 * drops remote apps whose package already appears in the cached list. It then stores remote rows
 * ahead of cached rows in items, prunes installed apps, and reports to the Callback on the main
 * thread. parseAppList turns a JSON response into tag (type 0), normal (type 1) and banner (type
 * 2) rows. getItems reads items to produce the rows that are shown.
 */
package unnamed;

import android.text.TextUtils;

import com.talrobex.function.download.mgr.ApkDownloadMgr;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.CopyOnWriteArrayList;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppListManager {
    /**
     * Set under the instance lock when a refresh starts and cleared by the success or the error
     * consumer; volatile so the next refresh check sees those writes.
     */
    public volatile boolean loading = false;
    /**
     * Copy-on-write, so removeInvalidItems can remove entries while it iterates (the iterator
     * walks a snapshot), and getItems can read while refresh rebuilds the list.
     */
    public List<AppListItem> items = new CopyOnWriteArrayList<>();
    public Callback listener;
    public Disposable disposable;

    public AppListManager(Callback listener) {
        this.listener = listener;
    }

    /**
     * Returns a new list of visible rows. A tag header is added lazily, just before the first
     * visible item of its group, so a group with nothing to show loses its header. Items with
     * info.status 4 are skipped. Example: tag T, then featured a, b, c, d and normal e, none with
     * status 4, yields T, a, b, c, e.
     */
    public List<AppListItem> getItems() {
        ArrayList<AppListItem> result = new ArrayList<>();
        List<AppListItem> items = this.items;
        if (AppContext2.isCollectionEmpty(items)) {
            return result;
        }
        int normalCount = 0;
        boolean tagAdded = false;
        AppListItem tag = null;
        for (AppListItem item : items) {
            // Items that come before any tag have a null tag and are added without a header.
            switch (item.type) {
                case 0:
                    // 新标签组：重新计数
                    tag = item;
                    tagAdded = false;
                    normalCount = 0;
                    break;
                case 1:
                    if (item.featured) {
                        // normalCount counts only featured items, so non-featured rows never use
                        // up the three featured slots of a group.
                        if (normalCount < 3 && item.info.status != 4) {
                            if (!tagAdded && tag != null) {
                                tagAdded = true;
                                result.add(tag);
                            }
                            result.add(item);
                            normalCount++;
                        }
                        continue;
                    }
                    if (item.info.status != 4) {
                        if (!tagAdded && tag != null) {
                            tagAdded = true;
                            result.add(tag);
                        }
                        result.add(item);
                    }
                    break;
                case 2:
                    if (item.info.status != 4) {
                        // A banner already in result, judged by AppListItem.equals, is not added
                        // twice.
                        if (!result.contains(item)) {
                            if (!tagAdded && tag != null) {
                                tagAdded = true;
                                result.add(tag);
                            }
                            result.add(item);
                        }
                    }
                    break;
            }
        }
        return result;
    }

    public void refresh() {
        synchronized (this) {
            // A non-empty list or a load in progress makes refresh do nothing. The check and the
            // flag are set together under the lock, so two callers cannot both start a load.
            if (items.size() > 0 || loading) {
                return;
            }
            loading = true;
        }
        // Either Callback getter may return null; the default supplier, built around this manager,
        // is then used.
        Observable<List<AppListItem>> source1 = listener != null ? listener.getCachedSource() : null;
        if (source1 == null) {
            source1 = Observable.create(new CachedSourceSupplier(this));
        }
        Observable<List<AppListItem>> source2 = listener != null ? listener.getRemoteSource() : null;
        if (source2 == null) {
            source2 = Observable.create(new RemoteSourceSupplier(this));
        }
        // zip pairs the first emission of each source, so the merge runs with both lists in hand.
        disposable = Observable.zip(source1, source2, new BiFunction<List<AppListItem>, List<AppListItem>, Boolean>() {
            @Override
            public Boolean apply(List<AppListItem> localList, List<AppListItem> remoteList) throws Exception {
                // Duplicates are removed only when both lists are non-empty. Tag rows are skipped
                // on both sides because parseAppList sets no info on them.
                if (!AppContext2.isCollectionEmpty(localList) && !AppContext2.isCollectionEmpty(remoteList)) {
                    for (final AppListItem cachedItem : localList) {
                        if (cachedItem.type == 0) {
                            continue;
                        }
                        // Walking backwards keeps indexes valid after remove(i), so remoteList
                        // must be mutable. Example: a cached row with package p and remote rows
                        // [tag, p, q] leave [tag, q].
                        for (int i = remoteList.size() - 1; i >= 0; i--) {
                            if (remoteList.get(i).type == 0) {
                                continue;
                            }
                            if (TextUtils.equals(cachedItem.info.packageName, remoteList.get(i).info.packageName)) {
                                remoteList.remove(i);
                            }
                        }
                    }
                }
                synchronized (AppListManager.class) {
                    items.clear();
                    // A remote list of zero or one element is not added, so a lone tag row is
                    // dropped; cached rows always follow the remote ones.
                    if (remoteList != null && remoteList.size() > 1) {
                        items.addAll(remoteList);
                    }
                    if (!AppContext2.isCollectionEmpty(localList)) {
                        items.addAll(localList);
                    }
                    removeInvalidItems(AppListManager.this);
                    return true;
                }
            }
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.single())
                .subscribe(new Consumer<Object>() {
                    // Runs on the main thread. The zip function only returns true, so
                    // onResult(true) signals a finished merge.
                    @Override
                    public void accept(Object result) throws Exception {
                        loading = false;
                        if (listener != null) {
                            listener.onResult((Boolean) result);
                        }
                    }
                }, new Consumer<Throwable>() {
                    // Any error in a source or in the merge clears loading, so a later refresh can
                    // retry, and reports false.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Logger.log("necessary", "zip data error: " + throwable.getMessage());
                        loading = false;
                        if (listener != null) {
                            listener.onResult(false);
                        }
                    }
                });
    }

    /**
     * Parses a JSON array of group objects; each group is read in the order tag_info, usual_app,
     * bannerl_app, so a group's header comes before its rows. Every app row records from as
     * info.source. A null or empty response gives an empty list; on a JSONException the rows
     * parsed so far are returned.
     */
    public List<AppListItem> parseAppList(String response, int from) {
        Vector<AppListItem> vector = new Vector<>();
        if (TextUtils.isEmpty(response)) {
            return vector;
        }
        try {
            JSONArray array = new JSONArray(response);
            for (int i = 0; i < array.length(); i++) {
                JSONObject group = array.optJSONObject(i);
                // 标签组
                if (group.has("tag_info")) {
                    JSONObject tag = group.getJSONObject("tag_info");
                    AppListItem item = new AppListItem();
                    item.imageUrl = tag.optString("tag_logo");
                    item.title = tag.optString("tag_name");
                    item.type = 0;
                    vector.add(item);
                }
                // 应用组
                if (group.has("usual_app")) {
                    JSONArray array1 = group.getJSONArray("usual_app");
                    for (int j = 0; j < array1.length(); j++) {
                        JSONObject ad = array1.getJSONObject(j);
                        AppListItem item = new AppListItem();
                        item.type = 1;
                        AdItemInfo info = new AdItemInfo(ad.optString("qcms_id"), ad.optString("pname"), ad.optString("apk_url"), PageType.ZJBB);
                        info.appName = ad.optString("app_name");
                        info.appDesc = ad.optString("app_desc");
                        info.appLogo = ad.optString("app_logo");
                        info.apkSize = ad.optString("apk_size");
                        info.rsaMd5s = ad.optString("rsa_md5s");
                        info.source = from;
                        item.info = info;
                        vector.add(item);
                    }
                }
                // 大横幅Banner组
                if (group.has("bannerl_app")) {
                    JSONArray array2 = group.getJSONArray("bannerl_app");
                    for (int j = 0; j < array2.length(); j++) {
                        JSONObject ad = array2.getJSONObject(j);
                        AppListItem item = new AppListItem();
                        item.type = 2;
                        item.imageUrl = ad.optString("banner_img");
                        AdItemInfo info = new AdItemInfo(ad.optString("qcms_id"), ad.optString("pname"), ad.optString("apk_url"), PageType.ZJBB);
                        info.appName = ad.optString("app_name");
                        info.appDesc = ad.optString("app_desc");
                        info.appLogo = ad.optString("app_logo");
                        info.apkSize = ad.optString("apk_size");
                        info.rsaMd5s = ad.optString("rsa_md5s");
                        info.source = from;
                        item.info = info;
                        vector.add(item);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return vector;
    }

    /**
     * Either source getter may return null to use the default; onResult runs on the main thread
     * with the merge outcome.
     */
    public interface Callback {
        Observable<List<AppListItem>> getCachedSource();

        Observable<List<AppListItem>> getRemoteSource();

        void onResult(boolean result);
    }

    /**
     * For each normal or banner row with an installed package, the row's download task is removed,
     * the row is dropped from items, and any downloaded APK file is deleted. Any other such row
     * takes the matching AdItemInfo from the download manager's task list as its info. Tag rows
     * are skipped because they have no info.
     */
    public static void removeInvalidItems(AppListManager appListManager) {
        for (AppListItem item : appListManager.items) {
            if (item.type != 1 && item.type != 2) {
                continue;
            }
            if (AppContext2.isPackageInstalled(item.info.packageName)) {
                ApkDownloadMgr.getInstance().removeTask(item.info);
                appListManager.items.remove(item);
                if (!TextUtils.isEmpty(item.info.apkPath)) {
                    AppContext2.deleteFile(new File(item.info.apkPath));
                }
            } else {
                for (AdItemInfo downloadItem : ApkDownloadMgr.getInstance().taskList) {
                    if (TextUtils.equals(downloadItem.packageName, item.info.packageName)) {
                        // When several tasks share the package name, the last one in taskList
                        // wins.
                        item.info = downloadItem;
                    }
                }
                if (!item.featured) {
                    Logger.log("necessary", "zlhd show, name: " + item.info.appName + ",pkgName: " + item.info.packageName + ",downloadUrl: " + item.info.apkUrl);
                }
            }
        }
    }
}
