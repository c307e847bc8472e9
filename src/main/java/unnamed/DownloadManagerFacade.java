/*
 * Front for download operations. It finds the DownloadHandler for an id through
 * DownloadHandlerManager and forwards each call to it; a missing handler turns the call into a
 * no-op, or a null or false result. Pausing and listing also go to both HandlerProvider handlers,
 * the false one and the true one. Process mode and ErrorPlugins flags decide the order in which
 * those handlers are called.
 */
package unnamed;

import android.text.TextUtils;
import android.util.SparseArray;

import com.ss.android.socialbase.downloader.model.DownloadInfo;

import java.io.File;
import java.util.List;

public class DownloadManagerFacade {
    public String savePath;

    /**
     * Returns a directory File for p. Returns null when p is empty, or when p names an existing
     * non-directory and c is false. With c true, that file is deleted and a directory is created
     * in its place. Exceptions are swallowed, and the File built so far is returned.
     */
    public final File ensureDir(String p, boolean c) {
        if (TextUtils.isEmpty(p)) {
            return null;
        }
        File dir = null;
        try {
            dir = new File(p);
            if (!dir.exists()) {
                dir.mkdirs();
            } else {
                if (!dir.isDirectory()) {
                    if (c) {
                        dir.delete();
                        dir.mkdirs();
                    } else {
                        return null;
                    }
                }
            }
            return dir;

        } catch (Throwable e) {
        }
        return dir;
    }

    @Deprecated
    public void startTask(int dId, DownloadCallback4 callback,
                          boolean isMain) {
        // A null callback does nothing. The callback's hashCode is passed as its listener id, so
        // adding the same callback twice uses the same id.
        if (callback == null) {
            return;
        }

        // Every listener added here is registered as MAIN, with true and isMain passed straight
        // through.
        ListenerType monitor = ListenerType.MAIN;

        DownloadHandler downloadHandler = DownloadHandlerManager.getInstance().getHandler(dId);
        if (downloadHandler != null) {
            downloadHandler.addListener(dId, callback.hashCode(), callback, monitor, true, isMain);
        }
    }

    public void stopTask(int dId) {
        DownloadHandler downloadHandler = DownloadHandlerManager.getInstance().getHandler(dId);
        if (downloadHandler != null) {
            downloadHandler.stop(dId, true);
        }
    }

    public void removeTask(int dId) {
        DownloadHandler downloadHandler = DownloadHandlerManager.getInstance().getHandler(dId);
        if (downloadHandler != null) {
            downloadHandler.remove(dId);
        }
    }

    public TaskStatus getTaskStatus(int dId) {
        TaskStatus status = null;
        DownloadHandler downloadHandler = DownloadHandlerManager.getInstance().getHandler(dId);
        if (downloadHandler != null) {
            status = downloadHandler.getStatus(dId);
        }
        return status;
    }

    public boolean enqueueTask(DownloadInfo downloadInfo) {
        boolean enqueued = false;
        if (downloadInfo != null) {
            // The handler is looked up by downloadInfo.z(). The result is false when the info or
            // the handler is missing, or when enqueue refuses.
            DownloadHandler downloadHandler = DownloadHandlerManager.getInstance().getHandler(downloadInfo.z());
            if (downloadHandler != null) {
                enqueued = downloadHandler.enqueue(downloadInfo);
            }
        }
        return enqueued;
    }

    public void pauseTask(int dId, boolean isSilent) {
        DownloadHandlerManager downloadHandlerMgr = DownloadHandlerManager.getInstance();
        // In dual-process mode the id is paused on both handlers. The flag only sets the order:
        // the true handler goes first when the flag is set, and the false handler goes first
        // otherwise.
        if (DownloadEnv.isDualProcess()) {
            if (ErrorPlugins.hasFlag(8388608)) {
                DownloadHandler independentHandler = HandlerProvider.getHandler(true);
                if (independentHandler != null) {
                    independentHandler.pause(dId, isSilent);
                }
                DownloadHandler normalHandler = HandlerProvider.getHandler(false);
                if (normalHandler != null) {
                    normalHandler.pause(dId, isSilent);
                }
            } else {
                DownloadHandler normalHandler = HandlerProvider.getHandler(false);
                if (normalHandler != null) {
                    normalHandler.pause(dId, isSilent);
                }
                DownloadHandler independentHandler = HandlerProvider.getHandler(true);
                if (independentHandler != null) {
                    independentHandler.pause(dId, isSilent);
                }
            }
        } else {
            // In single-process mode the id is paused through the handler mapped to dId. Then sync
            // code 2 for the id goes to the true handler.
            DownloadHandler downloadHandler = downloadHandlerMgr.getHandler(dId);
            if (downloadHandler != null) {
                downloadHandler.pause(dId, isSilent);
            }
            HandlerProvider.getHandler(true).sync(2, dId);
        }
    }

    /**
     * Passes the whole list to both handlers, the false one first, and skips any handler that is
     * null.
     */
    public void pauseTasks(List<String> p) {
        DownloadHandler normalHandler = HandlerProvider.getHandler(false);
        if (normalHandler != null) {
            normalHandler.pause(p);
        }
        DownloadHandler independentHandler = HandlerProvider.getHandler(true);
        if (independentHandler != null) {
            independentHandler.pause(p);
        }
    }

    public DownloadInfo getDownloadInfo(int dId) {
        DownloadInfo downloadInfo = null;
        DownloadHandler downloadHandler = DownloadHandlerManager.getInstance().getHandler(dId);
        if (downloadHandler != null) {
            downloadInfo = downloadHandler.getDownloadInfo(dId);
        }
        return downloadInfo;
    }

    public DownloadInfo findDownloadInfo(String u, String p) {
        DownloadInfo downloadInfo = null;
        DownloadHandlerManager downloadHandlerMgr = DownloadHandlerManager.getInstance();
        // The id comes from DownloadComponents.generateId(u, p) and is then looked up like any
        // dId.
        int dId = DownloadComponents.generateId(u, p);
        DownloadHandler downloadHandler = downloadHandlerMgr.getHandler(dId);
        if (downloadHandler != null) {
            downloadInfo = downloadHandler.getDownloadInfo(dId);
        }
        return downloadInfo;
    }

    public List<DownloadInfo> getDownloadInfos(String n) {
        DownloadHandlerManager downloadHandlerMgr = DownloadHandlerManager.getInstance();
        List<DownloadInfo> cacheInfoList = null;
        // The SparseArray is created empty and handed to mergeInfos with the two lists, and either
        // list may be null.
        SparseArray<DownloadInfo> downloadInfoSparseArray = new SparseArray<DownloadInfo>();

        List<DownloadInfo> normalInfoList = null;
        DownloadHandler normalHandler = HandlerProvider.getHandler(false);
        if (normalHandler != null) {
            normalInfoList = normalHandler.getDownloadInfos(n);
        }

        DownloadHandler cacheHandler = HandlerProvider.getHandler(true);
        if (cacheHandler != null) {
            cacheInfoList = cacheHandler.getDownloadInfos(n);
        }

        return downloadHandlerMgr.mergeInfos(normalInfoList, cacheInfoList, downloadInfoSparseArray);
    }

    public boolean isTaskRunning(int dId) {
        boolean isTaskRunning = false;

        // With this flag set, the handler lookup and the isRunning query run under this facade's
        // lock, so concurrent calls are serialised.
        if (ErrorPlugins.hasFlag(4194304)) {
            synchronized (this) {
                DownloadHandler downloadHandler = DownloadHandlerManager.getInstance().getHandler(dId);
                if (downloadHandler != null) {
                    isTaskRunning = downloadHandler.isRunning(dId);
                }
            }
        } else {
            DownloadHandler downloadHandler = DownloadHandlerManager.getInstance().getHandler(dId);
            if (downloadHandler != null) {
                isTaskRunning = downloadHandler.isRunning(dId);
            }
        }
        return isTaskRunning;
    }

    @Deprecated
    public void pauseTaskOnMain(int dId) {
        DownloadHandler downloadHandler = DownloadHandlerManager.getInstance().getHandler(dId);
        if (downloadHandler != null) {
            // Asks the handler to drop the MAIN listener for dId, passing 0 and null as the
            // listener id and listener.
            downloadHandler.removeListener(dId, 0, null, ListenerType.MAIN, true);
        }
    }

    public void restartTask(int dId) {
        DownloadHandler downloadHandler = DownloadHandlerManager.getInstance().getHandler(dId);
        if (downloadHandler != null) {
            downloadHandler.restart(dId);
        }
    }

    public void resumeTask(int dId) {
        DownloadHandler downloadHandler = DownloadHandlerManager.getInstance().getHandler(dId);
        if (downloadHandler != null) {
            downloadHandler.resume(dId);
        }
    }
}
