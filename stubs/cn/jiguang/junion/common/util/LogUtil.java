// Stand-in for the JUnion SDK's (cn.jiguang.junion.common.util) LogUtil, which no registry serves.
package cn.jiguang.junion.common.util;

import android.util.Log;

/** The SDK's error log. */
public class LogUtil {

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
