// Stand-in for the FS hot-fix library (FSUnusual, uploads recorded anomalies to the FS server): nothing is recorded or sent.
package com.milavia.fix;

import android.content.Context;

/** Collects and uploads anomalies. */
public final class FSUnusual {
    private static final FSUnusual INSTANCE = new FSUnusual();

    private FSUnusual() {
    }

    public static FSUnusual getInstance() {
        return INSTANCE;
    }

    public static void init(Context context) {
    }

    public void upload() {
    }
}
