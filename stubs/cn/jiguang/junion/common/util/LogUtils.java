// Stand-in for the JUnion SDK's (cn.jiguang.junion.common.util) LogUtils, which no registry serves.
package cn.jiguang.junion.common.util;

import android.util.Log;

/** The SDK's debug log. */
public class LogUtils {

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }
}
