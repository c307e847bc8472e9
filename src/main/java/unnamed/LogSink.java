/*
 * Holds log file naming and location settings; the constructor places logDir under the app's
 * external files directory.
 */
package unnamed;

import android.content.Context;

import java.io.File;

public abstract class LogSink {
    public String logFilePrefix = "applog";
    public String logFileSuffix = ".log";

    /**
     * 日志文件名（不含路径）
      */
    public String logFileName = null;
    /**
     * 存放日志目录路径(Android: getExternalFilesDir(null)) 和 目录名
     */
    public String externalDir = null;
    public String logDir = null;
    /**
     * 当前日志文件
     */
    public File logFile = null;

    public LogSink(Context context) {
        File externalFilesDir = context.getExternalFilesDir(null);
        // When getExternalFilesDir returns null, both externalDir and logDir stay null.
        if (externalFilesDir != null) {
            externalDir = externalFilesDir.getAbsolutePath();
            // For example, /storage/files becomes /storage/files/log.
            logDir = StringUtils.builderOf(externalDir).append("/log").toString();
        }
    }

    /**
     * 基于大小切分日志
     */
    public static class SizeLimitedLogConfig extends LogSink {
        /**
         * 2 * 1024 * 1024 is 2,097,152 bytes.
         */
        public int maxFileSize = 2 * 1024 * 1024; // 2M
        public int maxFileCount = 5;

        public SizeLimitedLogConfig(Context context) {
            super(context);
        }
    }

}
