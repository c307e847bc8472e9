// Stand-in for the Umeng push SDK's (com.umeng.message.common) UPLog, which no public registry serves.
package com.umeng.message.common;

import android.util.Log;

/** The push SDK's log: the parts of a message are joined with spaces. */
public class UPLog {

    public static void d(String tag, Object... parts) {
        Log.d(tag, join(parts));
    }

    public static void i(String tag, Object... parts) {
        Log.i(tag, join(parts));
    }

    public static void e(String tag, Object... parts) {
        Log.e(tag, join(parts));
    }

    private static String join(Object... parts) {
        StringBuilder sb = new StringBuilder();
        for (Object part : parts) {
            if (sb.length() > 0) {
                sb.append(' ');
            }
            sb.append(part);
        }
        return sb.toString();
    }
}
