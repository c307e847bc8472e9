/*
 * Rebuilds the task list from local storage. Stored task metadata and the static tasks are checked
 * with a TaskChecker. Stored tasks that pass go to finishedTasks and static tasks that pass are
 * left out; the rest become pendingTasks, which are saved back to the store. The task root
 * directory is then swept, deleting task directories and version entries that no stored metadata
 * names, and loadLocalTasks holds the instance lock for the whole sequence.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.obrilor.toolkits.android.tksdk.common.callback.TaskCallback;
import com.obrilor.toolkits.android.tksdk.common.task.item.RenewableItem;
import com.obrilor.toolkits.android.tksdk.common.task.item.TaskCreateException;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import org.json.JSONException;

/**
 * 本地任务
 */
public class LocalTaskManager extends StaticTaskHolder implements TaskLoader {
    // 持有上下文
    @NonNull
    public final RuntimeContext config;
    /**
     * Opened on the environment's task store path; loadLocalTasks loads from it twice, once before
     * restoring and once during cleanup after the save.
     */
    public final LocalTaskStore store;
    // 持有待任务
    @NonNull
    public final Set<RenewableItem> pendingTasks = new HashSet<>();
    /**
     * Stored tasks that passed the checker; in this class it is filled only by restoreTasks.
     */
    @NonNull
    public final Set<Identifiable> finishedTasks = new HashSet<>();
    public final TaskChecker checker;

    /**
     * 本地任务构造器
     *
     * @param config  上下文
     * @param checker 校验规则
     */
    public LocalTaskManager(@NonNull RuntimeContext config, TaskChecker checker) {
        this.config = config;
        this.checker = checker;
        store = new LocalTaskStore(config.environment.getTaskStorePath());
    }

    /**
     * 开始装载本地任务
     *
     * @param log 传给每一个任务校验的回调
     */
    public void loadLocalTasks(TaskCallback log) {
        synchronized (this) {
            config.environment.logger.info("start load local task");
            try {
                // 读取本地任务
                Collection<LocalTaskMeta> localTasks = this.store.load();
                // 从本地任务中恢复任务
                this.restoreTasks(log, localTasks);
                // 从静态配置中恢复任务
                this.queueTasks(log);
                // 持久化存储
                this.store.save(pendingTasks);
            } catch (Exception ex) {
                config.environment.logger.error(ex);
                // Any failure while loading, restoring or saving empties pendingTasks, so no
                // partial list is kept; directory cleanup still runs afterwards.
                this.pendingTasks.clear();
            }

            // 清理本地任务目录
            this.cleanTaskDirs();

            // 记录任务链
            for (RenewableItem t : this.pendingTasks) {
                config.environment.logger.debug("local task %s", t.describe());
            }
        }
    }

    // 从静态配置中获取任务并检查，未通过校验的添加到待执行任务列表中
    public final void queueTasks(TaskCallback log) {
        // Tasks for which isTaskValid returns true are skipped; every other static task goes to
        // addOrReplaceItem with pendingTasks, after restoreTasks has added its entries.
        for (StaticTask task : this.staticTasks) {
            // 检查是否合法
            if (this.isTaskValid(log, task)) {
                continue;
            }
            // 添加到待执行任务列表
            SdkUtils.addOrReplaceItem(this.pendingTasks, task);
        }
    }

    /**
     * 检查任务是否合法
     *
     * @param log  校验回调
     * @param task 待检查的任务
     * @return 通过是true， 否则false
     */
    public final boolean isTaskValid(TaskCallback log, Identifiable task) {
        // 校验规则
        boolean result = this.checker.check(task.getName(), task.getVersion());
        // The result is exactly what checker.check returns for the task's name and version.
        if (result) {
            return true;
        }
        task.getName();
        task.getVersion();
        return false;
    }

    // 清理本地任务目录
    public final void cleanTaskDirs() {
        // 获取本地任务存放位置
        String root = this.config.environment.getRootPath();
        // 遍历获取本地任务目录下的文件
        ArrayList<File> appendTo = new ArrayList<>();
        // 任务目录下的所有文件
        SdkUtils.collectFiles(new File(root), appendTo, appendTo);
        // 排除工作锁文件
        boolean b = !appendTo.isEmpty();
        // The working lock file under the root is removed from the candidate list before any entry
        // is examined.
        if (b) {
            File working_lock_path = new File(root, ".tksdk_working_lock");
            appendTo.remove(working_lock_path);
        }
        // 获取本地存储的任务列表
        LocalTaskStore store = this.store;
        // 获取日志记录工具
        SdkLogger logger = this.config.environment.logger;
        try {
            // Metadata is loaded again, so after a successful save in loadLocalTasks the sweep
            // compares against the list just saved.
            Set<LocalTaskMeta> localTasks = store.load();
            Iterator<File> iterator = appendTo.iterator();
            while (true) {
                // 遍历所有文件， 并作出相应
                File taskDir;
                // Entries that are not directories are skipped; the method returns once the
                // iterator is exhausted.
                do {
                    if (!iterator.hasNext()) {
                        return;
                    }
                    // 获取任务目录下的文件
                    taskDir = iterator.next();
                } while (!taskDir.isDirectory());
                // 获取文件名
                String name = taskDir.getName();
                // 根据文件名清理 目录
                cleanupTaskDir(name, taskDir, SdkUtils.filterByName(localTasks, name), logger);
            }
        } catch (JSONException e) {
            logger.error(e);
        }
    }

    /**
     * 从本地任务中恢复
     * 检查本地任务是否有效，如果有效就添加到已完成任务列表，否则添加到待任务列表。
     *
     * @param log        校验回调
     * @param localTasks 本地任务列表
     */
    public final void restoreTasks(TaskCallback log, Collection<LocalTaskMeta> localTasks) {
        // A stored entry that fails the check is rebuilt as a LocalTask from its resolved path,
        // version, name and params. An entry whose LocalTask construction throws
        // TaskCreateException is dropped without logging.
        Iterator<LocalTaskMeta> iterator = localTasks.iterator();
        while (iterator.hasNext()) {
            LocalTaskMeta item = iterator.next();
            try {
                boolean valid = this.isTaskValid(log, item);
                if (valid) {
                    SdkUtils.addOrReplaceItem(this.finishedTasks, item);
                } else {
                    LocalTask task = new LocalTask(this.config,
                            TaskPaths.resolve(this.config.environment, item.version, item.name),
                            item.version, item.name, item.params);
                    boolean is = task.isUsable();
                    if (!is) {
                        continue;
                    }
                    SdkUtils.addOrReplaceItem(this.pendingTasks, task);
                }
            } catch (TaskCreateException ignored) {
            }
        }
    }

    /**
     * 根据返回的文件名, 做相应的清理工作
     * 如果本地任务列表中没有, 则删除这个文件
     * 如果本地任务列表中有匹配的任务, 则删除所有不匹配的文件
     *
     * @param taskName       从文件中获取的任务名
     * @param taskDir        文件
     * @param taskMetaLocals 本地任务列表
     * @param logger         日志记录工具
     */
    public static void cleanupTaskDir(@NonNull String taskName, @NonNull File taskDir,
                                      @NonNull List<LocalTaskMeta> taskMetaLocals, SdkLogger logger) {
        String filePath;
        try {
            // 不是目录或不存在
            if (!taskDir.isDirectory() || !taskDir.exists()) {
                return;
            }
            // 如果本地没有任务, 则删除这个文件
            if (taskMetaLocals.isEmpty()) {
                logger.debug("delete task-dir: %s", taskDir.getName());
                SdkUtils.deleteRecursively(taskDir);
                return;
            }

            String fileList[] = taskDir.list();
            if (fileList != null) {
                for (String file : fileList) {
                    // An entry is kept when some metadata has the same task name, ignoring case,
                    // and a version that compareVersions rates equal to the entry's name; e.g. in
                    // directory "foo" with metadata foo 1.0, entry "1.0" stays and entry "2.0" is
                    // deleted.
                    LinkedList<LocalTaskMeta> cached_meta = new LinkedList<>();
                    for (LocalTaskMeta meta : taskMetaLocals) {
                        boolean sameTaskName = meta.getName().equalsIgnoreCase(taskName);
                        if (sameTaskName && SdkUtils.compareVersions(meta.getVersion(), file) == 0) {
                            cached_meta.add(meta);
                        }
                    }
                    // 如果本地任务列表中没有同名同版本的, 则删除这个文件
                    if (cached_meta.isEmpty()) {
                        logger.debug("delete task-dir: %s-%s", taskDir.getName(), file);
                        filePath = SdkUtils.joinPath(taskDir.getAbsolutePath(), new String[]{file});
                        SdkUtils.deleteFileAt(filePath);
                    }
                }
            }
            // 若文件夹已为空, 也删除
            String[] dirList = taskDir.list();
            // The listing is taken again after the deletions, so a directory emptied by the loop
            // above is removed as well.
            if (dirList == null || dirList.length == 0) {
                logger.debug("delete task-dir: %s", taskDir.getName());
                SdkUtils.deleteRecursively(taskDir);
            }
        } catch (IOException ex) {
            // An IOException ends cleanup of this directory only; cleanTaskDirs goes on with the
            // next one.
            logger.error(ex);
        }
    }
}
