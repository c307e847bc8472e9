/*
 * A lazily created process-wide instance runs at most one clean at a time, guarded by the running
 * flag. start spawns a "deep-clean" thread that walks each cache folder and deletes its contents,
 * checking the cancelled flag before each folder and each entry; the folders themselves stay. When
 * the walk ends, the result is posted to the main thread, where running is cleared and the current
 * listener is called once and then dropped.
 */
package unnamed;

import java.io.File;

/**
 * Deep clean engine: empties the cache folders of TrashSizeHelper on a worker thread and tells the
 * listener on the main thread.
 */
public class DeepCleaner {
    public static DeepCleaner instance;

    public volatile boolean running;
    public volatile boolean cancelled;
    public DeepCleanListener listener;

    public static synchronized DeepCleaner getInstance() {
        if (instance == null) {
            instance = new DeepCleaner();
        }
        return instance;
    }

    public void start(DeepCleanListener cleanListener) {
        // A start during a run only swaps the listener, so the later caller gets the result of the
        // run already in progress.
        if (running) {
            listener = cleanListener;
            return;
        }
        running = true;
        // Reset, so a cancel from an earlier run does not stop this one.
        cancelled = false;
        listener = cleanListener;
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean failed = false;
                try {
                    for (File dir : TrashSizeHelper.getCacheDirs()) {
                        if (cancelled) {
                            break;
                        }
                        File[] children = dir.listFiles();
                        // listFiles gives null for a missing or unreadable folder; such a folder
                        // is skipped without marking the run failed.
                        if (children == null) {
                            continue;
                        }
                        for (File child : children) {
                            if (cancelled) {
                                break;
                            }
                            delete(child);
                        }
                    }
                } catch (Throwable e) {
                    // The run counts as failed only when the clean itself broke off.
                    failed = true;
                }
                // Copies for the posted Runnable; cancelled is read now, so a cancel after this
                // point does not show in the result.
                final boolean f = failed;
                final boolean c = cancelled;
                MainThread2.post(new Runnable() {
                    @Override
                    public void run() {
                        // running stays true until this posted task runs, so a start in between
                        // only swaps the listener.
                        running = false;
                        DeepCleanListener l = listener;
                        // Cleared before the call, so the listener gets the result only once.
                        listener = null;
                        if (l != null) {
                            l.onCleanFinished(f, c);
                        }
                    }
                });
            }
        }, "deep-clean").start();
    }

    /**
     * Stops the running clean; the listener is no longer told if it is the one given.
     */
    public void cancel(DeepCleanListener cleanListener) {
        cancelled = true;
        // Only the given listener is dropped; if another caller has since replaced it, that one is
        // still told, with cancelled true.
        if (listener == cleanListener) {
            listener = null;
        }
    }

    public static boolean delete(File file) {
        // Depth first: children are removed before the folder, because File.delete fails on a
        // non-empty folder; for a plain file listFiles returns null.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        // Counts as deleted when the delete worked or the file is already gone; child results are
        // ignored, so a folder with a file that could not be removed returns false.
        return file.delete() || !file.exists();
    }
}
