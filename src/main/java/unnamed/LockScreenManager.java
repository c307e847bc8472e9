/*
 * Keeps one pop-up ad controller per key in a single shared instance, reached as instance,
 * getInstance() or Holder.instance. addPopup and addTrigger each create a controller, register it
 * and store it under its key; addTrigger chooses the controller's class by key. getAdConfig and
 * getPopup are the same lookup. The remaining fields hold settings from the general ad config, and
 * isEnabled reads the user's lock-screen switch.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * The pop-up ad slots by key ("exit_main_page_key", "lock_screen_key", ...). A key with no
 * configured slot has no controller.
 */
public class LockScreenManager {
    public static final LockScreenManager instance = new LockScreenManager();

    /**
     * Keyed by slot key; looking up a key that was never added returns null.
     */
    public final Map<String, PopupAdController> adControllers = new HashMap<>();

    public static LockScreenManager getInstance() {
        return instance;
    }

    /**
     * The controller configured for the key, or null.
     */
    public PopupAdController getAdConfig(String key) {
        return adControllers.get(key);
    }

    /** Shows the app's name on the lock page. */
    public boolean showAppName;
    /** A "home_key" pop-up slot is in use; the lock page pauses it while it is up. */
    public boolean homeKeyEnabled;

    /** The user's lock-screen switch (on by default), as the lock-screen settings page saves it. */
    public boolean isEnabled() {
        // The default of true means the switch counts as on until the settings page stores false.
        return PrefsStore.getBoolean("lockscreen_manual_lockscreen_state", true, null);
    }

    /** The same instance under the holder name some pages use. */
    public static class Holder {
        /**
         * The same object as instance, not a second manager.
         */
        public static final LockScreenManager instance = LockScreenManager.instance;
    }

    /** The pop-up slot of key, or null when none was added. */
    public PopupAdController getPopup(String key) {
        return adControllers.get(key);
    }

    /**
     * Adds a pop-up slot for key and switches it on. The slot starts with no show left; config
     * (may be null) is not read here.
     */
    public PopupAdController addPopup(String key, org.json.JSONObject config) {
        PopupAdController controller = new PopupAdController();
        controller.register();
        adControllers.put(key, controller);
        return controller;
    }

    /** Set once the general ad config has started the pop-up slots (AdConfigManager2.scheduleStartWork). */
    public boolean started;
    /** How long a pop-up ad stays valid, from the general ad config. */
    public long effectiveTime;
    /** Shows the app's name on pop-up ads. */
    public boolean popAdShowAppName;
    public GeneralAdExtras extras;
    /** Pauses the named slots while the phone is locked and resumes them on unlock. */
    public final ScreenAdTrigger autoPauseTrigger = new ScreenAdTrigger();

    /**
     * Adds the pop-up trigger the general ad config names by key and switches it on: the lock
     * screen (lock_screen_key) and the low-power pop-up (low_power_key) have their own triggers;
     * any other key gets a plain slot with the limits of its config.
     */
    public PopupAdController addTrigger(String key, org.json.JSONObject config) {
        PopupAdController controller;
        // For example, "lock_screen_key" gets a LockScreenAdTrigger, "low_power_key" a
        // LowPowerAdTask, and "exit_main_page_key" a PopupAdBase built from its config.
        if ("lock_screen_key".equals(key)) {
            controller = new LockScreenAdTrigger(config);
        } else if ("low_power_key".equals(key)) {
            controller = new LowPowerAdTask(config);
        } else {
            controller = new PopupAdBase(config);
        }
        controller.register();
        // put replaces any controller already stored under the same key.
        adControllers.put(key, controller);
        return controller;
    }
}
