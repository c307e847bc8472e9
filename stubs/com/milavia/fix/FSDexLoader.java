// Stand-in for the FS hot-fix library (FSDexLoader, loads a downloaded patch dex): no patch is ever downloaded, so nothing is loaded.
package com.milavia.fix;

import android.content.Context;

/** Loads a patch dex into the app. */
public final class FSDexLoader {
    private long timeCast;

    private FSDexLoader() {
    }

    public static FSDexLoader with(Context context) {
        return new FSDexLoader();
    }

    /** Loads the local patch, if any; the stand-in never has one. */
    public void loadDexFromLocal() {
        timeCast = 0L;
    }

    /** Milliseconds the last load took. */
    public long getTimeCast() {
        return timeCast;
    }
}
