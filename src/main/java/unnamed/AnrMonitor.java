/*
 * Checks for ANRs on a TaskScheduler schedule and asks the AnrHandler to handle them. run passes a
 * threshold and an optional trace-file path; once the handler reports success, anrFileRead blocks
 * further handling until resetFlagTask clears it.
 */
package unnamed;

import java.io.File;

public class AnrMonitor implements Runnable {
    /**
     * volatile so that a value written by one scheduled task is seen by run when it executes on
     * another thread.
     */
    public volatile boolean anrFileRead = false;
    // ANR trace 文件路径
    private final static String ANR_TRACE_FILE_PATH = "/data/anr/traces.txt";
    public final AnrHandler callback;

    public AnrMonitor(AnrHandler callback) {
        this.callback = callback;
        final File anrFile = new File(ANR_TRACE_FILE_PATH);
        final long lastModified = anrFile.exists() ? anrFile.lastModified() : 0;
        MonitorConfig.setMode(2);
        // The first argument is 4500 ms for the reset task; the monitor itself is scheduled with
        // 5000, 40 (200 / 5) and 5000.
        TaskScheduler.getInstance().schedule(1000 * 4L + 500, resetFlagTask, 1, 0);
        TaskScheduler.getInstance().schedule(1000 * 5L, this, 200 / 5, 1000 * 5L);
    }

    public Runnable resetFlagTask = new Runnable() {
        @Override
        public void run() {
            //重置flag进入下次检测。
            anrFileRead = false;
        }
    };

    @Override
    public void run() {
        // Once a call has been handled, each later run does nothing until the flag is reset.
        if (!anrFileRead) {
            int threshold;
            String anrTracesFilePath;
            final boolean allTraceFileReadable;
            final File anrTracesFile = new File(ANR_TRACE_FILE_PATH);
            // A readable trace file gives threshold 200 and its path; otherwise threshold 100 and
            // a null path are passed.
            allTraceFileReadable = anrTracesFile.exists() && anrTracesFile.canRead();
            if (allTraceFileReadable) {
                threshold = 200;
                anrTracesFilePath = ANR_TRACE_FILE_PATH;
            } else {
                threshold = 100;
                anrTracesFilePath = null;
            }

            final boolean handled = callback.handle(threshold, anrTracesFilePath, 25);
            if (handled) {
                //标记已处理，避免重复读取traces.txt文件
                anrFileRead = true;
            }
        }
    }
}
