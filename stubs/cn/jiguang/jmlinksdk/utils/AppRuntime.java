// Stand-in for the JMLink SDK's (cn.jiguang.jmlinksdk.utils) AppRuntime, which no registry serves.
package cn.jiguang.jmlinksdk.utils;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Process;

import cn.jiguang.jmlinksdk.core.JMlinkInterfaceImpl;

import java.util.List;

/** Clock (in seconds), process name, first-launch flag and domain matching. */
public class AppRuntime {

    private static Boolean firstLaunch;

    /** Current time in seconds. */
    public static long currentTime() {
        return System.currentTimeMillis() / 1000L;
    }

    /** Name of the process this code runs in, or null when unknown. */
    public static String getProcessName(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager == null ? null : manager.getRunningAppProcesses();
        if (processes != null) {
            int pid = Process.myPid();
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Application.getProcessName();
        }
        return null;
    }

    /** True for the whole first run of the app after install; later runs give false. */
    public static synchronized boolean isFirstLaunch() {
        if (JMlinkInterfaceImpl.appContext == null) {
            // Not started yet: nothing is stored, so this run is not marked.
            return false;
        }
        if (firstLaunch == null) {
            firstLaunch = ConfigStore.getInstance().markLaunched();
        }
        return firstLaunch;
    }

    /** True when host is the domain or one of its subdomains ("*." in front of the domain is allowed). */
    public static boolean matchesDomain(String host, String domain) {
        if (host == null || domain == null) {
            return false;
        }
        String d = domain.startsWith("*.") ? domain.substring(2) : domain;
        String h = host.toLowerCase();
        d = d.toLowerCase();
        return h.equals(d) || h.endsWith("." + d);
    }
}
