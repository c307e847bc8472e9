// Stand-in for the JUnion SDK's (cn.jiguang.junion.common.util) ContextUtil, which no registry serves.
package cn.jiguang.junion.common.util;

import android.content.Context;

/** The application context the SDK works with. */
public class ContextUtil {

    private static Context context;

    public static void setContext(Context ctx) {
        context = ctx.getApplicationContext();
    }

    /** The context given to setContext, else the running application. */
    public static Context getContext() {
        if (context == null) {
            try {
                context = (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            } catch (Exception e) {
                return null;
            }
        }
        return context;
    }
}
