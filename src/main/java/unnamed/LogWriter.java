/*
 * Receives each line LogUtil produces while file output is on; the one implementation appends it
 * to a daily file in app-private storage. The time stamp is taken on the logging thread, and the
 * disk write then runs either inline or as a task on LogConfig.executor. append is synchronized on
 * the writer and opens, writes and closes the file for every single line, so nothing is held open
 * between records.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.Executor;

/**
 * Where {@link LogUtil} writes its lines when {@link LogUtil#fileEnabled} is set.
 */
public interface LogWriter {

    void write(String line);

    /**
     * Appends each line, prefixed with a time stamp, to {@code files/log/yyyy-MM-dd.log} in the
     * app's private storage. Writes run on {@link LogConfig#executor} when one is set.
     */
    class ContextWriter implements LogWriter {
        public final Context context;

        public ContextWriter(Context context) {
            // The application context is kept so the writer does not hold on to an Activity passed
            // in by a caller.
            Context app = context.getApplicationContext();
            // getApplicationContext is null while an Application is still attaching.
            this.context = app != null ? app : context;
        }

        @Override
        public void write(String line) {
            // Stamping happens before the hand-off, so a queued line carries the time of the log
            // call rather than the time it reached disk; a new SimpleDateFormat per call avoids
            // sharing one instance across threads.
            final String stamped = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date())
                    + " " + line + "\n";
            Executor executor = LogConfig.executor;
            if (executor == null) {
                append(stamped);
                return;
            }
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    append(stamped);
                }
            });
        }

        /** Synchronized so lines written from the pool's threads don't interleave. */
        private synchronized void append(String text) {
            // The directory is checked on every append; if it cannot be created the line is
            // dropped without any report.
            File dir = new File(context.getFilesDir(), "log");
            if (!dir.isDirectory() && !dir.mkdirs()) {
                return;
            }
            // The file name comes from the append time, not the stamp, so a line stamped at
            // 23:59:59.999 but written after midnight lands in the next day's file.
            String name = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()) + ".log";
            Writer out = null;
            try {
                // The true flag opens in append mode, so earlier lines of the day are kept and
                // each call adds exactly one stamped line.
                out = new OutputStreamWriter(new FileOutputStream(new File(dir, name), true), Charset.forName("UTF-8"));
                out.write(text);
            } catch (IOException e) {
                // A failed write must not take down the caller; it is only reported to logcat.
                Log.w("LogWriter", "write log file failed", e);
            } finally {
                if (out != null) {
                    try {
                        // Closing flushes the UTF-8 encoder's buffer; a failure while closing is
                        // ignored just like a failed write.
                        out.close();
                    } catch (IOException ignore) {
                    }
                }
            }
        }
    }
}
