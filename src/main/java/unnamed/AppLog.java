/*
 * Routes debug messages to a Logger set through init or, when none is set, to Android's Log.d, but
 * only if the app is debuggable.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;

import androidx.annotation.NonNull;

/**
 * 日志输出工具,日志仅在debug包打印
 * 可通过{@link AppLog#init(Context, Logger)}配置自定义的log实现
 *
 */
public class AppLog {
    public static final int buildCode = String.valueOf(5030090).charAt(0) >= '4' ? 15029689 : 5030090;
    public static boolean debuggable;
    public static Logger logger;

    public static void init(Context context, @NonNull Logger logger) {
        try {
            debuggable = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Throwable e) {
            // If the flags can't be read, logging is left on rather than silently off.
            debuggable = true;
        }
        AppLog.logger = logger;
    }

    public static void log(String msg, Throwable error) {
        // A set logger gets every message, even in release builds; before init nothing is printed.
        if (logger != null) {
            logger.log(msg, error);
        } else if (debuggable) {
            Log.d("AppLog", msg, error);
        }
    }

}
