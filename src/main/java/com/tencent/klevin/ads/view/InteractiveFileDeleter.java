/*
 * Deletes the file named by getMd5 inside the directory that FileUtils.getDirectory returns for
 * the activity.
 */
package com.tencent.klevin.ads.view;

import android.text.TextUtils;

import com.tencent.klevin.base.log.ARMLog;
import com.tencent.klevin.utils.FileUtils;

import java.io.File;

public class InteractiveFileDeleter implements Runnable {
    public final InteractiveActivity activity;

    public InteractiveFileDeleter(final InteractiveActivity activity) {
        this.activity = activity;
    }


    @Override
    public void run() {
        // TextUtils.isEmpty treats null and "" alike, so when there is no name, nothing is deleted
        // and only an info line is logged.
        if (!TextUtils.isEmpty(InteractiveActivity.getMd5(activity))) {
            File file = FileUtils.getDirectory(activity);
            FileUtils.delete(new File(file, InteractiveActivity.getMd5(activity)));
        } else {
            ARMLog.i("KLEVINSDK_interactive", "delete interactive file fail");
        }
    }
}
