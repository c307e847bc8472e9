// Stand-in for the Umeng push SDK's (com.umeng.message.proguard) StreamUtils, which no public registry serves.
package com.umeng.message.proguard;

import java.io.Closeable;

/** Stream helpers. */
public class StreamUtils {

    /** Closes the stream, ignoring null and errors. */
    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (Exception ignored) {
        }
    }
}
