/*
 * Holds download state in SparseArrays: DownloadInfo objects keyed by their z() id, chunk lists
 * per task id, and DownloadSegment maps per task id. URL queries scan every stored info and filter
 * on its u field and the status code that G() returns. The status-changing methods fetch an info
 * through getInfo, change it with c(int) and return that same object. Most methods synchronize on
 * the store; the unsynchronized setters hold the lock only inside getInfo. The event hooks do
 * nothing, and the capability queries answer false.
 */
package unnamed;

import android.text.TextUtils;
import android.util.SparseArray;

import com.ss.android.socialbase.downloader.model.DownloadInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 下载信息存储
 */
public class DownloadInfoStore implements DownloadCallback3 {

    /**
     * 下载信息
     */
    public final SparseArray<DownloadInfo> infos = new SparseArray<>();

    /**
     * 下载块信息
     */
    public final SparseArray<List<com.ss.android.socialbase.downloader.model.b>> segmentsByTaskId = new SparseArray<>();

    /**
     * 每个任务的 DownloadSegment 映射
     */
    public final SparseArray<Map<Long, DownloadSegment>> listenersByTaskId = new SparseArray<>();


    /**
     * Scans every info and compares key with its d field; a null key matches nothing, and the
     * result is always a new list, empty rather than null when nothing matches.
     */
    @Override
    public synchronized List<DownloadInfo> getInfosByKey(String key) {
        ArrayList<DownloadInfo> resultList = new ArrayList<>();
        try {
            int size = infos.size();

            for (int i = 0; i < size; i++) {
                DownloadInfo info = infos.valueAt(i);
                if (key != null && key.equals(info.d)) {
                    resultList.add(info);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resultList;
    }

    @Override
    public synchronized DownloadInfo getInfo(int id) {
        try {
            return infos.get(id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 根据URL获取状态为-3的下载任务
     */
    @Override
    public synchronized List<DownloadInfo> getWaitingInfosByUrl(String url) {
        // Like the other URL queries, an empty url or an empty store gives null, while a populated
        // store with no match gives an empty list; here only status -3 matches.
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        if (infos.size() == 0) {
            return null;
        }
        // 记录所有满足条件的下载任务
        List<DownloadInfo> waitingInfos = new ArrayList<>();
        for (int i = 0; i < infos.size(); i++) {
            int downloadId = infos.keyAt(i);
            DownloadInfo info = infos.get(downloadId);
            if (info != null && !TextUtils.isEmpty(info.u) && info.u.equals(url)
                    && info.G() == -3) {
                waitingInfos.add(info);
            }
        }
        return waitingInfos;
    }

    /**
     * 根据URL获取状态为-1、-2、-7、-4或-5的下载任务
     */
    @Override
    public synchronized List<DownloadInfo> getStoppedInfosByUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        if (infos.size() == 0) {
            return null;
        }

        List<DownloadInfo> foundInfoList = new ArrayList<>();

        for (int i = 0; i < infos.size(); i++) {

            final int downloadId = infos.keyAt(i);

            // 找到下载任务
            DownloadInfo info = infos.get(downloadId);

            if (info == null || TextUtils.isEmpty(info.u) || !info.u.equals(url)) {
                continue;
            }

            // 任务的状态
            final int status = info.G();

            // Example: for one url with tasks at statuses -2, -3 and 4, only the -2 task is
            // returned.
            if (status == -1 || status == -2 || status == -7 || status == -4 || status == -5) {
                foundInfoList.add(info);
            }
        }

        return foundInfoList;
    }

    @Override
    public synchronized boolean removeInfo(int id) {
        // SparseArray.remove ignores an absent id, so true comes back whether or not anything was
        // stored.
        infos.remove(id);
        return true;
    }

    /**
     * Removes the info, then the chunk list, then the segment map, each under its own acquisition
     * of the store lock, so the three steps are not one atomic change.
     */
    @Override
    public boolean removeTask(int downloadId) {
        // 根据下载任务ID删除下载任务
        removeInfo(downloadId);

        // 根据下载任务ID删除下载块
        removeChunks(downloadId);

        // 根据下载任务ID删除 DownloadSegment 映射
        removeSegmentMap(downloadId);

        return true;
    }

    /**
     * Returns the stored DownloadInfo itself after setting status 2, or null for an unknown id;
     * the status change happens after getInfo has released the lock.
     */
    @Override
    public DownloadInfo pauseTask(int downloadId) {

        // 获取下载信息
        DownloadInfo info = getInfo(downloadId);

        if (info != null) {
            info.c(2);
        }

        return info;
    }

    /**
     * Sets status 5 and also clears g0, which pauseTask and resetTask leave alone.
     */
    @Override
    public DownloadInfo finishTask(int downloadId) {
        // 获取下载信息
        DownloadInfo info = getInfo(downloadId);
        if (info != null) {
            info.c(5);
            info.g0 = false;
        }
        return info;
    }

    @Override
    public DownloadInfo resetTask(int downloadId) {

        // 获取下载信息
        DownloadInfo info = getInfo(downloadId);

        if (info != null) {
            info.c(1);
        }
        return info;
    }

    @Override
    public DownloadInfo cancelTask(int downloadId) {
        DownloadInfo info = getInfo(downloadId);
        if (info != null) {
            info.c(-7);
        }

        return info;
    }

    /**
     * Hands out the stored map itself, so changes the caller makes change the store;
     * getSegmentList copies instead.
     */
    @Override
    public synchronized Map<Long, DownloadSegment> getSegmentMap(int downloadId) {
        return listenersByTaskId.get(downloadId);
    }

    @Override
    public synchronized void removeSegmentMap(int downloadId) {
        listenersByTaskId.remove(downloadId);
    }

    @Override
    public synchronized List<DownloadSegment> getSegmentList(int downloadId) {

        // 根据下载任务获取 DownloadSegment 映射
        Map<Long, DownloadSegment> listeners = listenersByTaskId.get(downloadId);

        // No map or an empty map gives null; otherwise the caller gets a new list it may change
        // freely, ordered as the map iterates.
        if (listeners != null && !listeners.isEmpty()) {

            // 创建新的列表，把映射中的值放入列表
            return new ArrayList<>(listeners.values());
        }

        return null;
    }

    @Override
    public synchronized List<DownloadInfo> getFailedInfosByUrl(String url) {

        if (TextUtils.isEmpty(url)) {
            return null;
        }

        if (infos.size() == 0) {
            return null;
        }

        // 创建一个列表，用来保存所有信息
        List<DownloadInfo> foundInfos = new ArrayList<>();

        for (int i = 0; i < infos.size(); i++) {

            final int downloadId = infos.keyAt(i);

            DownloadInfo info = infos.get(downloadId);

            if (info == null || TextUtils.isEmpty(info.u) || !info.u.equals(url)) {
                continue;
            }

            // 下载信息的状态
            int status = info.G();

            // Narrower than getStoppedInfosByUrl: only statuses -1 and -7 count.
            if (status == -1 || status == -7) {
                foundInfos.add(info);
            }
        }

        return foundInfos;
    }

    @Override
    public synchronized void updateSegmentProgress(int downloadId, int segmentIndex, long currentOffset) {

        // 根据下载任务获取下载块
        List<com.ss.android.socialbase.downloader.model.b> chunkList = getChunks(downloadId);
        if (chunkList == null) {
            return;
        }

        // 更新下载任务下载块的当前偏移量
        for (com.ss.android.socialbase.downloader.model.b chunk : chunkList) {
            // Only the first chunk with a matching f is updated, then the method returns; an
            // unknown task or index changes nothing.
            if (chunk != null && chunk.f == segmentIndex) {
                chunk.a(currentOffset);
                return;
            }
        }
    }

    @Override
    public synchronized void updateSubSegmentProgress(int downloadId, int subSegmentIndex, int parentSegmentIndex, long currentOffset) {
        List<com.ss.android.socialbase.downloader.model.b> segmentList = getChunks(downloadId);
        if (segmentList == null) {
            return;
        }

        // The first chunk with the parent index and e() false is the only parent examined: the
        // break below ends the scan whether or not one of its i children matched subSegmentIndex.
        for (com.ss.android.socialbase.downloader.model.b parentSegment : segmentList) {
            if (parentSegment == null
                    || parentSegment.f != parentSegmentIndex
                    || parentSegment.e()) {
                continue;
            }
            if (parentSegment.i != null) {
                for (com.ss.android.socialbase.downloader.model.b subSegment : parentSegment.i) { // 父块的所有子块
                    if (subSegment != null && subSegment.f == subSegmentIndex) {
                        subSegment.a(currentOffset);
                        return;
                    }
                }
            }
            break;
        }
    }

    /**
     * Returns the live stored list; addChunk appends to this same object.
     */
    @Override
    public synchronized List<com.ss.android.socialbase.downloader.model.b> getChunks(int downloadId) {
        return segmentsByTaskId.get(downloadId);
    }

    @Override
    public synchronized void removeChunks(int downloadId) {
        segmentsByTaskId.remove(downloadId);
    }

    @Override
    public synchronized void clear() {
        infos.clear();
        segmentsByTaskId.clear();
    }

    @Override
    public DownloadInfo pauseTaskWithBytes(int downloadId, long curBytes) {
        DownloadInfo info = getInfo(downloadId);
        if (info != null) {
            info.a(curBytes, false);
            info.c(-2);
        }
        return info;
    }

    /**
     * Null for an empty store; otherwise a new list in ascending id order, as SparseArray orders
     * its keys, with null values skipped.
     */
    @Override
    public synchronized List<DownloadInfo> getAllInfos() {
        if (infos.size() == 0) {
            return null;
        }
        List<DownloadInfo> infoList = new ArrayList<>(infos.size());
        for (int i = 0; i < infos.size(); i++) {
            DownloadInfo info = infos.valueAt(i);
            if (info != null) {
                infoList.add(info);
            }
        }
        return infoList;
    }

    /**
     * Records the byte count through a(curBytes, false), sets status -3 and clears both g0 and h0;
     * markRetryWithBytes does the same with -1 but keeps h0, and pauseTaskWithBytes uses -2 and
     * keeps both flags.
     */
    @Override
    public DownloadInfo markWaitingWithBytes(int downloadId, long curBytes) {
        DownloadInfo info = getInfo(downloadId);
        if (info != null) {
            info.a(curBytes, false);
            info.c(-3);
            info.g0 = false;
            info.h0 = false;
        }
        return info;
    }

    @Override
    public synchronized DownloadInfo setInfoPriority(int downloadId, int priority) {
        DownloadInfo info = getInfo(downloadId);
        if (info != null) {
            info.Z = priority;
        }
        return info;
    }

    @Override
    public DownloadInfo markRetryWithBytes(int downloadId, long curBytes) {
        DownloadInfo info = getInfo(downloadId);
        if (info != null) {
            info.a(curBytes, false);
            info.c(-1);
            info.g0 = false;
        }
        return info;
    }

    @Override
    public synchronized boolean putInfo(DownloadInfo info) {
        if (info == null) {
            return true;
        }
        // Returns whether an info with the same z() id was already stored; the new object replaces
        // it in either case. A null info stores nothing and returns true.
        boolean hasExist = (infos.get(info.z()) != null);
        infos.put(info.z(), info);
        return hasExist;
    }

    /**
     * Same as putInfo, with its result dropped.
     */
    @Override
    public void storeInfo(DownloadInfo info) {
        putInfo(info);
    }

    @Override
    public synchronized void replaceChunks(int downloadId, List<com.ss.android.socialbase.downloader.model.b> chunks) {
        if (chunks == null) {
            return;
        }
        // A null list has already returned, leaving the stored chunks untouched; a non-null list
        // first drops the old list for downloadId.
        removeChunks(downloadId);
        for (com.ss.android.socialbase.downloader.model.b chunk : chunks) {
            if (chunk == null) {
                continue;
            }
            // Each chunk, and each i child of a chunk whose e() is true, is filed by addChunk
            // under its own a field rather than under downloadId, so children sit in the same flat
            // list as their parents when the ids agree.
            addChunk(chunk);
            if (chunk.e()) {
                for (com.ss.android.socialbase.downloader.model.b subChunk : chunk.i) {
                    addChunk(subChunk);
                }
            }
        }
    }

    @Override
    public DownloadInfo updateFileInfo(int downloadId, long totalBytes, String md5, String filePath) {
        DownloadInfo info = getInfo(downloadId);
        if (info != null) {
            info.b0 = totalBytes;
            info.E = md5;
            // An existing path in b is never overwritten, while totalBytes and md5 always are,
            // null included.
            if (TextUtils.isEmpty(info.b) && !TextUtils.isEmpty(filePath)) {
                info.b = filePath;
            }
            info.c(3);
        }
        return info;
    }

    @Override
    public DownloadInfo markActiveWithBytes(int downloadId, long curBytes) {
        DownloadInfo info = getInfo(downloadId);
        if (info != null) {
            info.a(curBytes, false);
            // Example: an info at status 2 moves to 4, while one at -2 keeps -2; the byte count is
            // updated either way.
            if (info.G() != -3 && info.G() != -2
                    && info.G() != -1 && info.G() != -7
                    && info.G() != -4) {
                info.c(4);
            }
        }
        return info;
    }

    @Override
    public synchronized void addChunk(com.ss.android.socialbase.downloader.model.b chunk) {
        // Takes the store lock. replaceChunks calls it while already holding that lock.
        int downloadId = chunk.a;
        // Creates the list on the first chunk for an id, then appends, so repeated chunks are kept
        // in arrival order.
        List<com.ss.android.socialbase.downloader.model.b> chunks = segmentsByTaskId.get(downloadId);
        if (chunks == null) {
            chunks = new ArrayList<>();
            segmentsByTaskId.put(downloadId, chunks);
        }
        chunks.add(chunk);
    }

    /**
     * Replaces any map stored for the id and returns false in every case.
     */
    @Override
    public synchronized boolean putSegmentMap(int downloadId, Map<Long, DownloadSegment> segmentMap) {
        listenersByTaskId.put(downloadId, segmentMap);
        return false;
    }

    /**
     * Segment and chunk notifications are accepted and ignored here.
     */
    @Override
    public void onSegmentEvent(int downloadId, int segmentEvent, int episode, int retryTimes) {

    }

    @Override
    public void onSegmentsLoaded(int id, List<com.ss.android.socialbase.downloader.model.b> segments) {

    }

    @Override
    public void onChunkAdded(com.ss.android.socialbase.downloader.model.b chunk) {

    }

    /**
     * Both capability queries answer false unconditionally.
     */
    @Override
    public boolean isDownloadingSupported() {
        return false;
    }

    @Override
    public boolean isSingleSegmentOnly() {
        return false;
    }
}
