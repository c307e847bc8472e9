// Stand-in for the JMLink SDK's (cn.jiguang.jmlinksdk.api) JMLinkIntentBuilder, which no registry serves.
package cn.jiguang.jmlinksdk.api;

import android.content.Context;
import android.content.Intent;

import java.util.Map;

/** Opens a route's activity, with the link's parameters as string extras. */
public class JMLinkIntentBuilder {

    public static void buildIntent(Context context, Class<?> cls) {
        Intent intent = new Intent(context, cls);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void buildNewIntent(Map<String, String> params, Context context, Class<?> cls) {
        Intent intent = new Intent(context, cls);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                intent.putExtra(entry.getKey(), entry.getValue());
            }
        }
        context.startActivity(intent);
    }
}
