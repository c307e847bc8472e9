/*
 * Download engine that keeps shared download ids in a static SharedTaskList. It can also pull a
 * not-yet-started future out of the shared executor's queue, so the caller can run that task
 * directly.
 */
package unnamed;

import com.ss.android.socialbase.downloader.model.DownloadInfo;

import java.util.List;
import java.util.Queue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadPoolExecutor;

public class DefaultDownloadEngine extends BaseDownloadEngine {

    /**
     * Static and replaced by every constructor call, so all engines share the pool of the most
     * recent instance.
     */
    public static SharedTaskList sharedPool;

    public DefaultDownloadEngine() {
        sharedPool = new SharedTaskList();
    }

    /**
     * Returns the first future in the list that is still waiting in the executor queue, and
     * removes it from both the queue and the list. Returns null for an empty list, an executor
     * that is not a ThreadPoolExecutor, an empty queue, no match, or any error.
     */
    public static Runnable pollUnstartedTask(List<Future> list) {
        Runnable unstartedTask = null;
        if (list != null && !list.isEmpty()) {
            try {
                ExecutorService executorService = DownloadComponents.getExecutor();
                if (executorService instanceof ThreadPoolExecutor) {
                    ThreadPoolExecutor executor = (ThreadPoolExecutor) executorService;
                    Queue<Runnable> queue = executor.getQueue();
                    if (queue != null && !queue.isEmpty()) {
                        for (Future future : list) {
                            if (future instanceof Runnable) {
                                // A successful remove means the task never started, because tasks
                                // that are running have already left the queue.
                                if (queue.remove(future)) {
                                    unstartedTask = (Runnable) future;
                                    break;
                                }
                            }
                        }
                        if (unstartedTask != null) {
                            list.remove(unstartedTask);
                            return unstartedTask;
                        }
                        return null;
                    }
                }
            } catch (Throwable e) {
                DownloadLog.debug("DefaultDownloadEngine", "getUnstartedTask() error: " + e.toString());
            }
        }
        return null;
    }

    /**
     * @param dId 下载id
     */
    @Override
    public boolean hasSharedTask(int dId) {
        if (sharedPool == null) {
            return false;
        }

        // 不在共享列表中,直接失败
        if (!sharedPool.contains(dId)) {
            return false;
        }

        DownloadInfo donwloadInfo = getDownloadInfo(dId);

        // 下载信息不存在,直接失败
        if (donwloadInfo == null) {
            return false;
        }

        // Returns true only for an id that is in the pool, has download info, and has a G() value
        // that ErrorPlugins allows. A disallowed id is dropped from the pool, so later checks fail
        // at contains.
        if (!ErrorPlugins.isAllowed(donwloadInfo.G())) {
            // 状态不满足时,从共享列表中移除该下载任务
            if (sharedPool != null) {
                sharedPool.remove(dId);
            }

            return false;
        } else {
            return true;
        }
    }
}
