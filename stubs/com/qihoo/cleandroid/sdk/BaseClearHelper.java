// Stand-in for com.qihoo.cleandroid.sdk.BaseClearHelper of the 360 clean SDK (no public registry
// serves it). A small working replacement: it walks the external storage and the app cache
// folders for real trash (caches, residue of removed apps, APK files, temp and log files, empty
// folders) and deletes the selected entries, and the folders that this leaves empty, for real.
// Entries on the trash whitelists (types 2, 3 and 4, kept by ClearSDKUtils) are left out of the
// scan and so never cleaned.
package com.qihoo.cleandroid.sdk;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Handler;

import com.qihoo.cleandroid.sdk.i.IClear;
import com.qihoo.cleandroid.sdk.i.trashclear.TrashCategory;
import com.qihoo.cleandroid.sdk.i.trashclear.TrashInfo;
import com.qihoo.cleandroid.sdk.utils.ClearSDKUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Trash scan and clean engine. Callbacks run on the Handler given to registerCallback.
 */
public class BaseClearHelper {
    /** Scan of every trash category. */
    public static final int SCAN_TYPE_ALL = 1;
    /** Scan of APK files only. */
    public static final int SCAN_TYPE_APK = 11;

    public static final int CATEGORY_CACHE = 32;
    public static final int CATEGORY_RESIDUE = 33;
    public static final int CATEGORY_APK = 34;
    public static final int CATEGORY_OTHER = 36;

    /** Whitelist of app caches, by package name. */
    public static final int WHITELIST_CACHE = 2;
    /** Whitelist of the residue of removed apps, by package name. */
    public static final int WHITELIST_RESIDUE = 3;
    /** Whitelist of single files and folders (APK, other), by path. */
    public static final int WHITELIST_FILE = 4;

    /** Folders below the storage root deeper than this are not walked. */
    private static final int MAX_DEPTH = 8;

    public final Context context;
    public IClear.ICallbackScan scanCallback;
    public IClear.ICallbackClear clearCallback;
    public Handler handler;
    public final List<TrashCategory> categories = new ArrayList<>();
    public int scanType;
    public volatile boolean scanning;
    public volatile boolean clearing;
    public volatile boolean canceled;

    public BaseClearHelper(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void registerCallback(IClear.ICallbackScan scan, IClear.ICallbackClear clear, Handler handler) {
        this.scanCallback = scan;
        this.clearCallback = clear;
        this.handler = handler;
    }

    public void unregisterCallback(IClear.ICallbackScan scan, IClear.ICallbackClear clear) {
        if (scanCallback == scan) {
            scanCallback = null;
        }
        if (clearCallback == clear) {
            clearCallback = null;
        }
    }

    /**
     * Full scan of every category.
     */
    public void scan() {
        scan(SCAN_TYPE_ALL);
    }

    /**
     * Starts a scan on a worker thread; SCAN_TYPE_APK looks for APK files only.
     */
    public void scan(final int type) {
        if (scanning || clearing) {
            return;
        }
        scanning = true;
        canceled = false;
        scanType = type;
        new Thread(new Runnable() {
            @Override
            public void run() {
                doScan(type);
            }
        }, "trash-scan").start();
    }

    /**
     * Deletes the selected entries of every category on a worker thread.
     */
    public void clear() {
        if (scanning || clearing) {
            return;
        }
        clearing = true;
        canceled = false;
        new Thread(new Runnable() {
            @Override
            public void run() {
                doClear();
            }
        }, "trash-clear").start();
    }

    public List<TrashCategory> getCategoryList() {
        synchronized (categories) {
            return new ArrayList<>(categories);
        }
    }

    /**
     * The category of the given type from the last scan, or null when that scan did not cover
     * scanType or found nothing of that type.
     */
    public TrashCategory getTrashCategory(int scanType, int categoryType) {
        if (this.scanType != SCAN_TYPE_ALL && this.scanType != scanType) {
            return null;
        }
        synchronized (categories) {
            for (TrashCategory category : categories) {
                if (category.type == categoryType) {
                    return category;
                }
            }
        }
        return null;
    }

    /**
     * Called after an entry's isSelected changed; updates its category's selected size.
     */
    public void onCheckedChanged(TrashInfo info) {
        synchronized (categories) {
            for (TrashCategory category : categories) {
                if (category.trashInfoList.contains(info)) {
                    category.refresh();
                }
            }
        }
    }

    /**
     * Selects every entry of the category, or clears them all when all are selected already.
     */
    public void onCheckedChanged(TrashCategory category) {
        synchronized (categories) {
            boolean select = !category.isSelectedAll;
            for (TrashInfo info : category.trashInfoList) {
                info.isSelected = select;
            }
            category.refresh();
        }
    }

    /**
     * The whitelist type an entry goes to: caches and residue by package, other entries by path.
     */
    public static int whitelistType(TrashInfo info) {
        if (info.type == CATEGORY_CACHE && info.packageName != null) {
            return WHITELIST_CACHE;
        }
        if (info.type == CATEGORY_RESIDUE && info.packageName != null) {
            return WHITELIST_RESIDUE;
        }
        return WHITELIST_FILE;
    }

    /**
     * The name an entry has on its whitelist: the package for caches and residue, else the path.
     */
    public static String whitelistKey(TrashInfo info) {
        int type = whitelistType(info);
        return type == WHITELIST_FILE ? info.path : info.packageName;
    }

    /**
     * Drops the entries whose package or path is on their trash whitelist.
     */
    public void removeWhitelisted(List<TrashCategory> found) {
        List<String> cache = ClearSDKUtils.readWhitelist(context, WHITELIST_CACHE);
        List<String> residue = ClearSDKUtils.readWhitelist(context, WHITELIST_RESIDUE);
        List<String> files = ClearSDKUtils.readWhitelist(context, WHITELIST_FILE);
        for (TrashCategory category : found) {
            for (int i = category.trashInfoList.size() - 1; i >= 0; i--) {
                TrashInfo info = category.trashInfoList.get(i);
                int type = whitelistType(info);
                List<String> list = type == WHITELIST_CACHE ? cache : type == WHITELIST_RESIDUE ? residue : files;
                if (list.contains(whitelistKey(info))) {
                    category.trashInfoList.remove(i);
                }
            }
        }
    }

    /**
     * Stops a running scan or clean and drops the callbacks; a scan in progress ends without
     * results.
     */
    public void destroy(String tag) {
        canceled = true;
        scanCallback = null;
        clearCallback = null;
    }

    public void doScan(int type) {
        final IClear.ICallbackScan cb = scanCallback;
        post(new Runnable() {
            @Override
            public void run() {
                if (cb != null) {
                    cb.onStart();
                }
            }
        });
        List<TrashCategory> found = new ArrayList<>();
        TrashCategory cache = new TrashCategory(CATEGORY_CACHE);
        TrashCategory residue = new TrashCategory(CATEGORY_RESIDUE);
        TrashCategory apk = new TrashCategory(CATEGORY_APK);
        TrashCategory other = new TrashCategory(CATEGORY_OTHER);
        File root = Environment.getExternalStorageDirectory();
        File[] tops = root != null ? root.listFiles() : null;
        int max = (tops == null ? 0 : tops.length) + 1;
        int progress = 0;
        if (type == SCAN_TYPE_ALL) {
            scanAppData(root, cache, residue);
            addCacheDir(context.getCacheDir(), context.getPackageName(), cache);
        }
        progressUpdate(++progress, max, root == null ? "" : root.getPath());
        if (tops != null) {
            for (File top : tops) {
                if (canceled) {
                    break;
                }
                if (top.isDirectory() && top.getName().equals("Android")) {
                    progressUpdate(++progress, max, top.getPath());
                    continue;
                }
                walk(top, 1, type, apk, other);
                progressUpdate(++progress, max, top.getPath());
            }
        }
        if (type == SCAN_TYPE_ALL) {
            found.add(cache);
            found.add(residue);
        }
        found.add(apk);
        if (type == SCAN_TYPE_ALL) {
            found.add(other);
        }
        removeWhitelisted(found);
        long total = 0;
        long selected = 0;
        for (TrashCategory category : found) {
            category.refresh();
            total += category.size;
            selected += category.selectedSize;
        }
        synchronized (categories) {
            categories.clear();
            categories.addAll(found);
        }
        for (final TrashCategory category : found) {
            for (final TrashInfo info : category.trashInfoList) {
                final long t = total;
                final long s = selected;
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (cb != null && !canceled) {
                            cb.onFoundJunk(t, s, info);
                            cb.onFoundJunk(category.type, t, s, info);
                        }
                    }
                });
            }
            post(new Runnable() {
                @Override
                public void run() {
                    if (cb != null && !canceled) {
                        cb.onSingleTaskEnd(category.type, category.size, category.selectedSize);
                    }
                }
            });
        }
        post(new Runnable() {
            @Override
            public void run() {
                scanning = false;
                if (cb != null) {
                    cb.onAllTaskEnd(canceled);
                }
            }
        });
    }

    public void doClear() {
        final IClear.ICallbackClear cb = clearCallback;
        post(new Runnable() {
            @Override
            public void run() {
                if (cb != null) {
                    cb.onStart();
                }
            }
        });
        List<TrashInfo> selected = new ArrayList<>();
        synchronized (categories) {
            for (TrashCategory category : categories) {
                for (TrashInfo info : category.trashInfoList) {
                    if (info.isSelected) {
                        selected.add(info);
                    }
                }
            }
        }
        final int max = selected.size();
        int done = 0;
        File root = Environment.getExternalStorageDirectory();
        for (final TrashInfo info : selected) {
            if (canceled) {
                break;
            }
            if (info.type == CATEGORY_CACHE) {
                // A cache folder is emptied, the folder itself stays.
                File[] children = new File(info.path).listFiles();
                if (children != null) {
                    for (File child : children) {
                        delete(child);
                    }
                }
            } else {
                File file = new File(info.path);
                delete(file);
                // The folders the clean leaves empty go too, as the next scan would list them (0 B);
                // residue sits in Android/data, which is not walked, and the folders right under
                // the storage root stay, as in walk.
                for (File dir = file.getParentFile(); info.type != CATEGORY_RESIDUE && !root.equals(dir)
                        && !root.equals(dir.getParentFile()) && dir.delete(); dir = dir.getParentFile()) {
                }
            }
            final int progress = ++done;
            // The entry leaves its category on the callback thread, where the pages read the lists.
            post(new Runnable() {
                @Override
                public void run() {
                    synchronized (categories) {
                        for (TrashCategory category : categories) {
                            if (category.trashInfoList.remove(info)) {
                                category.refresh();
                            }
                        }
                    }
                    if (cb != null && !canceled) {
                        cb.onProgressUpdate(progress, max, info);
                    }
                }
            });
        }
        post(new Runnable() {
            @Override
            public void run() {
                clearing = false;
                if (cb != null) {
                    cb.onFinish(canceled);
                }
            }
        });
    }

    /**
     * Android/data/&lt;package&gt;: the cache folder of an installed app is cache, the whole folder
     * of a package that is no longer installed is residue.
     */
    public void scanAppData(File root, TrashCategory cache, TrashCategory residue) {
        if (root == null) {
            return;
        }
        File[] packages = new File(root, "Android/data").listFiles();
        if (packages == null) {
            return;
        }
        PackageManager pm = context.getPackageManager();
        for (File dir : packages) {
            if (canceled) {
                return;
            }
            if (!dir.isDirectory()) {
                continue;
            }
            String pkg = dir.getName();
            if (isInstalled(pm, pkg)) {
                addCacheDir(new File(dir, "cache"), pkg, cache);
            } else {
                long size = sizeOf(dir);
                TrashInfo info = newInfo(dir, CATEGORY_RESIDUE, size, true);
                info.packageName = pkg;
                info.desc = pkg;
                residue.trashInfoList.add(info);
            }
        }
    }

    public void addCacheDir(File dir, String pkg, TrashCategory cache) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        long size = sizeOf(dir);
        File[] children = dir.listFiles();
        if (size <= 0 && (children == null || children.length == 0)) {
            return;
        }
        TrashInfo info = newInfo(dir, CATEGORY_CACHE, size, true);
        info.packageName = pkg;
        info.desc = appLabel(pkg);
        cache.trashInfoList.add(info);
    }

    /**
     * Walks a folder: APK files, and for a full scan temp files, log files and empty folders below
     * the top level.
     * Returns true when the folder or file was taken as trash as a whole.
     */
    public boolean walk(File file, int depth, int type, TrashCategory apk, TrashCategory other) {
        if (canceled) {
            return false;
        }
        String name = file.getName().toLowerCase(Locale.US);
        if (file.isFile()) {
            if (name.endsWith(".apk")) {
                apk.trashInfoList.add(newApkInfo(file));
                return true;
            }
            if (type == SCAN_TYPE_ALL && (name.endsWith(".tmp") || name.endsWith(".temp") || name.endsWith(".log"))) {
                TrashInfo info = newInfo(file, CATEGORY_OTHER, file.length(), true);
                info.desc = file.getName();
                other.trashInfoList.add(info);
                return true;
            }
            return false;
        }
        if (!file.isDirectory() || depth > MAX_DEPTH) {
            return false;
        }
        File[] children = file.listFiles();
        if (children == null) {
            return false;
        }
        if (children.length == 0) {
            // The standard folders right under the storage root (Music, Download, ...) stay even
            // when empty.
            if (type == SCAN_TYPE_ALL && depth >= 2) {
                TrashInfo info = newInfo(file, CATEGORY_OTHER, 0, true);
                info.desc = file.getName();
                other.trashInfoList.add(info);
                return true;
            }
            return false;
        }
        for (File child : children) {
            walk(child, depth + 1, type, apk, other);
        }
        return false;
    }

    public TrashInfo newApkInfo(File file) {
        TrashInfo info = newInfo(file, CATEGORY_APK, file.length(), false);
        info.desc = file.getName();
        PackageManager pm = context.getPackageManager();
        PackageInfo archive = null;
        try {
            archive = pm.getPackageArchiveInfo(file.getPath(), 0);
        } catch (Throwable ignore) {
        }
        if (archive != null) {
            info.packageName = archive.packageName;
            info.bundle.putString("apkVersionName", archive.versionName);
            if (archive.applicationInfo != null) {
                archive.applicationInfo.sourceDir = file.getPath();
                archive.applicationInfo.publicSourceDir = file.getPath();
                try {
                    CharSequence label = archive.applicationInfo.loadLabel(pm);
                    if (label != null) {
                        info.desc = label.toString();
                    }
                } catch (Throwable ignore) {
                }
            }
            // The package of an APK that is already installed is redundant, so it is selected.
            info.isSelected = isInstalled(pm, archive.packageName);
        }
        return info;
    }

    public TrashInfo newInfo(File file, int type, long size, boolean selected) {
        TrashInfo info = new TrashInfo();
        info.path = file.getPath();
        info.size = size;
        info.type = type;
        info.isSelected = selected;
        return info;
    }

    public String appLabel(String pkg) {
        PackageManager pm = context.getPackageManager();
        try {
            ApplicationInfo ai = pm.getApplicationInfo(pkg, 0);
            return String.valueOf(pm.getApplicationLabel(ai));
        } catch (Throwable e) {
            return pkg;
        }
    }

    public static boolean isInstalled(PackageManager pm, String pkg) {
        if (pkg == null) {
            return false;
        }
        try {
            pm.getPackageInfo(pkg, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static long sizeOf(File file) {
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }

    public static boolean delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        return file.delete() || !file.exists();
    }

    public void progressUpdate(final int progress, final int max, final String desc) {
        final IClear.ICallbackScan cb = scanCallback;
        post(new Runnable() {
            @Override
            public void run() {
                if (cb != null && !canceled) {
                    cb.onProgressUpdate(progress, max, desc);
                }
            }
        });
    }

    public void post(Runnable r) {
        if (handler != null) {
            handler.post(r);
        } else {
            r.run();
        }
    }
}
