/*
 * Holds the trigger tables for the pop-up pages. TRIGGER_PAGES maps a trigger key to a page class
 * name; only the lock-screen trigger has one. TRIGGER_KEYS fixes each key's numeric code by its
 * position in the array. buildTriggerIntent looks up the page, and triggerTypeToCode turns a key
 * into its code.
 */
package com.talrobex.function.mm.ui;

import com.talrobex.framework.base.BaseFrameActivity;

/**
 * Base of the general pop-up ad pages (shown on triggers such as low power); the app-start interstitial splash is
 * never opened over them.
 */
public abstract class BaseGeneralPopAdActivity extends BaseFrameActivity {

    /** The page each pop-up trigger opens, by trigger key; a trigger not listed has no page in this build. */
    public static final java.util.Map<String, String> TRIGGER_PAGES = new java.util.HashMap<>();
    /** The code of each trigger key, handed to its page as "extra_type". */
    public static final String[] TRIGGER_KEYS = {"lock_screen_key", "low_power_key", "unlock_key", "home_key",
            "install_key", "uninstall_key", "wifi_key", "timing_key", "charge_pop_key", "post_trigger_key"};

    static {
        // Stored as a class-name string, not a class reference.
        TRIGGER_PAGES.put("lock_screen_key", "com.talrobex.battery.business.lockscreen.page.BaseLockActivity");
    }

    /** An intent for the page of the trigger, or null when the trigger has no page. */
    public static android.content.Intent buildTriggerIntent(String triggerKey) {
        // A key missing from TRIGGER_PAGES reaches buildIntent as a null class name.
        return unnamed.ScreenLockRouter.buildIntent(unnamed.AppContext2.application, TRIGGER_PAGES.get(triggerKey));
    }

    /** The trigger's code (its place in TRIGGER_KEYS, from 1), or 0 for an unknown key. */
    public static int triggerTypeToCode(String triggerKey) {
        // Linear search: "unlock_key" sits at index 2, so its code is 3; "post_trigger_key" gives
        // 10. A null key matches nothing and gives 0.
        for (int i = 0; i < TRIGGER_KEYS.length; i++) {
            if (TRIGGER_KEYS[i].equals(triggerKey)) {
                return i + 1;
            }
        }
        return 0;
    }
}
