// Stand-in for the FS hot-fix library (FSDexDownloader, fetches patch dex files from the FS server): the stand-in fetches nothing.
package com.milavia.fix;

import android.content.Context;

import com.obrilor.http.FSHttpException;

/** Downloads new patch versions. */
public final class FSDexDownloader {
    private static final FSDexDownloader INSTANCE = new FSDexDownloader();

    private FSDexDownloader() {
    }

    public static FSDexDownloader getInstance() {
        return INSTANCE;
    }

    /** Asks the server for a newer patch; there is no patch server here, so nothing is fetched. */
    public void checkNewVersion(Context context, String packageName) throws FSHttpException {
    }
}
