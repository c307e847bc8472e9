/*
 * Single entry to the clean engine. Set-up runs once, guarded by a synchronized flag, and each
 * helper factory runs it before creating a new helper.
 */
package unnamed;

import android.content.Context;

import com.qihoo.cleandroid.sdk.i.processclear.ProcessClearHelper;

/**
 * Entry to the clean engine: one-time set-up and the helpers the clean pages use.
 */
public class ClearSdk {
    public static volatile boolean initialized;

    /**
     * Sets the engine up once; later calls do nothing.
     */
    public static synchronized void init() {
        if (initialized) {
            return;
        }
        // The flag is set before logging, so later callers return at once even while this call is
        // finishing.
        initialized = true;
        Logger.debug("ClearSdk", "init");
    }

    public static ProcessClearHelper createProcessClearHelper(Context context) {
        init();
        // Each call returns a new helper; nothing is cached here.
        return new ProcessClearHelper(context);
    }
}
