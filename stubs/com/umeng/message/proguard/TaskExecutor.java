// Stand-in for the Umeng push SDK's (com.umeng.message.proguard) TaskExecutor, which no public registry serves.
package com.umeng.message.proguard;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The push SDK's worker thread. */
public class TaskExecutor {

    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    public static void execute(Runnable task) {
        EXECUTOR.execute(task);
    }
}
