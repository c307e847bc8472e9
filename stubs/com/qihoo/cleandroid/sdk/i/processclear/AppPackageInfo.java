// Stand-in for com.qihoo.cleandroid.sdk.i.processclear.AppPackageInfo of the 360 clean SDK (no
// public registry serves it): one app found by the background-process scan.
package com.qihoo.cleandroid.sdk.i.processclear;

import android.os.Bundle;

/**
 * An app with background presence. bundle key "ui_select" tells whether it will be stopped.
 */
public class AppPackageInfo {
    public String packageName;
    public String appName;
    public long usedMemory;
    public Bundle bundle = new Bundle();
}
