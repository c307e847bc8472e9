// Stand-in for the JMLink SDK's (cn.jiguang.jmlinksdk.core) RouterAnnotations, which no registry serves.
package cn.jiguang.jmlinksdk.core;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import cn.jiguang.jmlinksdk.api.annotation.JMLinkDefaultRouter;
import cn.jiguang.jmlinksdk.api.annotation.JMLinkRouter;
import cn.jiguang.jmlinksdk.config.JMLinkConfig;

import java.util.HashMap;
import java.util.Map;

/** Routes declared by annotations on the app's activities: link key to activity, and the default activity. */
public class RouterAnnotations {

    private static final Map<String, String> routerMap = new HashMap<>();
    private static String defaultRouter;

    /** Reads the annotations of the activities in the app's manifest. */
    public static synchronized void register(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
            if (info.activities == null) {
                return;
            }
            for (ActivityInfo activity : info.activities) {
                Class<?> cls;
                try {
                    cls = Class.forName(activity.name, false, context.getClassLoader());
                } catch (ClassNotFoundException e) {
                    continue;
                }
                JMLinkRouter router = cls.getAnnotation(JMLinkRouter.class);
                if (router != null) {
                    for (String key : router.keys()) {
                        routerMap.put(key, activity.name);
                    }
                }
                if (cls.getAnnotation(JMLinkDefaultRouter.class) != null) {
                    defaultRouter = activity.name;
                }
            }
        } catch (Exception e) {
            JMLinkConfig.getInstance().error("RouterAnnotations", "read annotations failed", e);
        }
    }

    /** Class name of the default activity, or null. */
    public static synchronized String getDefaultRouter() {
        return defaultRouter;
    }

    public static synchronized Map<String, String> getRouterMap() {
        return routerMap;
    }
}
