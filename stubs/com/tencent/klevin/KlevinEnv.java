// Stand-in for the Klevin ad SDK (KlevinEnv, the SDK's environment): gives the application context.
package com.tencent.klevin;

import android.content.Context;

/** The SDK environment: the application context. */
public class KlevinEnv {
    private static final KlevinEnv INSTANCE = new KlevinEnv();

    public static KlevinEnv getInstance() {
        return INSTANCE;
    }

    /**
     * The SDK's init (not in this app) would store the context; this stand-in asks the framework
     * for the running application instead. Null outside an app process.
     */
    public Context getContext() {
        try {
            Object app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            return (Context) app;
        } catch (Exception e) {
            return null;
        }
    }
}
