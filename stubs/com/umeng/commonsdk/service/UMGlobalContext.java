// Stand-in for the Umeng common SDK's (com.umeng.commonsdk.service) UMGlobalContext, which no public registry serves.
package com.umeng.commonsdk.service;

import android.content.Context;

/** The application context the Umeng SDK works with, set when PushAgent is first taken. */
public class UMGlobalContext {

    private static Context appContext;

    public static void setAppContext(Context context) {
        appContext = context.getApplicationContext();
    }

    public static Context getAppContext() {
        return appContext;
    }
}
