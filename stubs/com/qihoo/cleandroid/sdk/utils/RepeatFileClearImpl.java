// Stand-in for the duplicate-file engine of the 360 clean SDK (no public registry serves it). A
// small working replacement: it walks the storage, groups files by size and then by the MD5 of
// their content, and deletes the chosen copies for real.
package com.qihoo.cleandroid.sdk.utils;

import android.os.Environment;

import com.qihoo.cleandroid.sdk.i.repeatfileclear.ICallbackRepeatFileClear;
import com.qihoo.cleandroid.sdk.i.repeatfileclear.ICallbackRepeatFileScan;
import com.qihoo.cleandroid.sdk.i.repeatfileclear.IRepeatFileClear;
import com.qihoo.cleandroid.sdk.i.repeatfileclear.RepeatFileGroup;
import com.qihoo.cleandroid.sdk.i.repeatfileclear.RepeatFileInfo;
import com.qihoo.cleandroid.sdk.i.repeatfileclear.RepeatFileScanParam;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Duplicate-file scan and clean. Both run on the calling thread and return when done;
 * cancelScan and cancelClear may be called from another thread.
 */
public class RepeatFileClearImpl implements IRepeatFileClear {
    /** Folders below a scan root deeper than this are not walked. */
    private static final int MAX_DEPTH = 12;

    public volatile boolean scanning;
    public volatile boolean clearing;
    public volatile boolean scanCanceled;
    public volatile boolean clearCanceled;

    @Override
    public void scan(RepeatFileScanParam param, ICallbackRepeatFileScan callback) {
        scanning = true;
        scanCanceled = false;
        if (callback != null) {
            callback.onStart();
        }
        List<File> roots = new ArrayList<>();
        if (param != null && param.scanPaths != null && !param.scanPaths.isEmpty()) {
            for (String path : param.scanPaths) {
                roots.add(new File(path));
            }
        } else {
            File storage = Environment.getExternalStorageDirectory();
            if (storage != null) {
                roots.add(storage);
            }
        }
        long minSize = param != null ? Math.max(param.minFileSize, 1) : 1;
        // Files by size first: only sizes held by two or more files need a content hash.
        Map<Long, List<File>> bySize = new LinkedHashMap<>();
        for (File root : roots) {
            collect(root, 0, minSize, bySize);
        }
        List<List<File>> candidates = new ArrayList<>();
        for (List<File> files : bySize.values()) {
            if (files.size() > 1) {
                candidates.add(files);
            }
        }
        List<RepeatFileGroup> groups = new ArrayList<>();
        int max = candidates.size();
        for (int i = 0; i < max && !scanCanceled; i++) {
            Map<String, RepeatFileGroup> byMd5 = new LinkedHashMap<>();
            for (File file : candidates.get(i)) {
                if (scanCanceled) {
                    break;
                }
                String md5 = md5Of(file);
                if (md5 == null) {
                    continue;
                }
                RepeatFileGroup group = byMd5.get(md5);
                if (group == null) {
                    group = new RepeatFileGroup();
                    group.md5 = md5;
                    byMd5.put(md5, group);
                }
                RepeatFileInfo info = new RepeatFileInfo();
                info.path = file.getParent();
                info.filename = file.getName();
                info.md5 = md5;
                info.size = file.length();
                info.modifyTime = file.lastModified();
                group.repeatFileList.add(info);
            }
            for (RepeatFileGroup group : byMd5.values()) {
                if (group.repeatFileList.size() < 2) {
                    continue;
                }
                // The oldest copy first: it is the one a keep-first clean keeps.
                Collections.sort(group.repeatFileList, new Comparator<RepeatFileInfo>() {
                    @Override
                    public int compare(RepeatFileInfo a, RepeatFileInfo b) {
                        return Long.compare(a.modifyTime, b.modifyTime);
                    }
                });
                group.totalCount = group.repeatFileList.size();
                for (RepeatFileInfo info : group.repeatFileList) {
                    group.totalSize += info.size;
                }
                groups.add(group);
            }
            if (callback != null) {
                List<File> files = candidates.get(i);
                callback.onProgress(i + 1, max, files.get(0).getPath(), groups.size());
            }
        }
        scanning = false;
        if (callback != null) {
            callback.onFinished(scanCanceled, groups);
        }
    }

    public void collect(File file, int depth, long minSize, Map<Long, List<File>> bySize) {
        if (scanCanceled) {
            return;
        }
        if (file.isFile()) {
            long size = file.length();
            if (size >= minSize) {
                List<File> files = bySize.get(size);
                if (files == null) {
                    files = new ArrayList<>();
                    bySize.put(size, files);
                }
                files.add(file);
            }
            return;
        }
        // App-private folders (Android/data, Android/obb) are not user files.
        if (depth == 1 && "Android".equals(file.getName())) {
            return;
        }
        if (depth > MAX_DEPTH) {
            return;
        }
        File[] children = file.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            collect(child, depth + 1, minSize, bySize);
        }
    }

    public static String md5Of(File file) {
        InputStream in = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                digest.update(buffer, 0, read);
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : digest.digest()) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Throwable e) {
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Throwable ignore) {
                }
            }
        }
    }

    @Override
    public boolean isScanning() {
        return scanning;
    }

    @Override
    public void cancelScan() {
        scanCanceled = true;
    }

    /**
     * Deletes each file; onFinished gets the number of files deleted.
     */
    @Override
    public void clear(List<RepeatFileInfo> files, ICallbackRepeatFileClear callback, int mode) {
        clearing = true;
        clearCanceled = false;
        if (callback != null) {
            callback.onStart();
        }
        int deleted = 0;
        int max = files.size();
        for (int i = 0; i < max && !clearCanceled; i++) {
            RepeatFileInfo info = files.get(i);
            File file = new File(info.path, info.filename);
            if (file.delete() || !file.exists()) {
                deleted++;
            }
            if (callback != null) {
                callback.onProgress(i + 1, max, info);
            }
        }
        clearing = false;
        if (callback != null) {
            callback.onFinished(deleted);
        }
    }

    @Override
    public boolean isClearing() {
        return clearing;
    }

    @Override
    public void cancelClear() {
        clearCanceled = true;
    }

    @Override
    public void destroy() {
        scanCanceled = true;
        clearCanceled = true;
    }
}
