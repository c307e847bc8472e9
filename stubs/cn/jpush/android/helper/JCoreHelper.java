// Stand-in for the JPush SDK's (cn.jpush.android.helper) JCoreHelper, which no registry serves.
package cn.jpush.android.helper;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Push core facts (versions, app key from the manifest) and its worker thread. */
public class JCoreHelper {

    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    /** Version of this push core stand-in. */
    public static int getJCoreSDKVersionInt() {
        // Fixed numbers here and below, where the JPush SDK reports the versions of the libraries
        // actually linked.
        return 300;
    }

    /** Version of this push SDK stand-in. */
    public static int getJPushSDKVersionInt() {
        return 400;
    }

    /** The app key from the manifest's JPUSH_APPKEY meta-data, or null. */
    public static String getAppKey(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData == null) {
                return null;
            }
            Object value = info.metaData.get("JPUSH_APPKEY");
            return value == null ? null : value.toString();
        } catch (Throwable t) {
            return null;
        }
    }

    /** Runs the task on the push core's worker thread. */
    public static void futureExecutor(Context context, Runnable task) {
        EXECUTOR.execute(task);
    }
}
