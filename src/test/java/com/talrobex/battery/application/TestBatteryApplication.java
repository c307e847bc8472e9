package com.talrobex.battery.application;

import android.content.Context;

import org.robolectric.shadows.ShadowChoreographer;

import unnamed.AppContext2;

/**
 * Robolectric starts this in place of BatteryApplication (its Test-prefix rule). A real process starts the
 * Application once; Robolectric keeps the app's static globals from one test to the next, so they are cleared
 * before BatteryApplication sets them again. Animation frames follow the test's clock, as they follow real time on
 * a phone, so the app's repeating animations do not spin the looper forever.
 */
public class TestBatteryApplication extends BatteryApplication {
    @Override
    public void attachBaseContext(Context base) {
        AppContext2.appConfig = null;
        ShadowChoreographer.setPaused(true);
        super.attachBaseContext(base);
    }
}
