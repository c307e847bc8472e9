/*
 * Resets process-wide state before the real BatteryApplication start runs, so each Robolectric
 * test begins as a fresh process would. attachBaseContext clears three static fields, pauses the
 * Choreographer and replaces the impl field of the JMLinkAPI instance with a new
 * JMlinkInterfaceImpl through reflection; only after all of that does it call super.
 */
package com.talrobex.battery.application;

import android.content.Context;

import org.robolectric.shadows.ShadowChoreographer;

import java.lang.reflect.Field;

import cn.jiguang.jmlinksdk.api.JMLinkAPI;
import cn.jiguang.jmlinksdk.core.JMlinkInterfaceImpl;
import unnamed.AdConfigManager2;
import unnamed.AppContext2;
import unnamed.LocalPushScheduler;

/**
 * Robolectric starts this in place of BatteryApplication (its Test-prefix rule). A real process starts the
 * Application once; Robolectric keeps the app's static globals from one test to the next, so they are cleared
 * before BatteryApplication sets them again. Animation frames follow the test's clock, as they follow real time on
 * a phone, so the app's repeating animations do not spin the looper forever. JMLink starts once per process, so each
 * test gets a fresh one.
 */
public class TestBatteryApplication extends BatteryApplication {
    @Override
    public void attachBaseContext(Context base) {
        AppContext2.appConfig = null;
        LocalPushScheduler.scheduled = false;
        AdConfigManager2.AdCountLimitConfig.loading = false;
        ShadowChoreographer.setPaused(true);
        try {
            Field impl = JMLinkAPI.class.getDeclaredField("impl");
            impl.setAccessible(true);
            impl.set(JMLinkAPI.getInstance(), new JMlinkInterfaceImpl());
        } catch (ReflectiveOperationException e) {
            // A missing or inaccessible impl field stops the application from starting, so no test
            // runs with the previous test's JMLink state.
            throw new IllegalStateException(e);
        }
        // Called last, so BatteryApplication starts from the cleared values.
        super.attachBaseContext(base);
    }
}
