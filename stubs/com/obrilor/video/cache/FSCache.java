// Stand-in for the FS ad SDK (FSCache, its ad material cache): keeps the context; nothing is ever cached as no ads load.
package com.obrilor.video.cache;

import android.content.Context;

/** Cache of downloaded ad material. */
public final class FSCache {
    private static final FSCache INSTANCE = new FSCache();
    public Context context;

    private FSCache() {
    }

    public static FSCache getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context;
    }
}
