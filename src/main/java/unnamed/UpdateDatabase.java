/*
 * closeQuietly suits finally blocks: catching Throwable swallows even an Error from close, so
 * cleanup never replaces the failure that is already in flight.
 */
package unnamed;

import java.io.Closeable;

/**
 * Stream helpers of the update and report code.
 */
public class UpdateDatabase {

    /** Closes the stream, ignoring null and close errors. */
    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (Throwable ignore) {
        }
    }
}
