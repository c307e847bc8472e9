/*
 * Runnable meant for a background thread: it records the report under the "crash" event first and
 * writes the file second, so if recordEvent throws, nothing is written.
 */
package unnamed;

import java.io.File;

/**
 * Sends a crash report to the statistics store and keeps it as "crash_reported", so the same
 * report is not sent twice.
 */
public class CrashReportTask implements Runnable {
    public final String content;

    public CrashReportTask(String content) {
        this.content = content;
    }

    @Override
    public void run() {
        StatisticsUploader.getInstance().recordEvent("crash", content);
        AppContext2.writeStringToFile(content, new File(CrashHandler.getCrashDir(), "crash_reported"));
    }
}
