/*
 * Static registry mapping string trigger keys to the classes that implement each trigger. It is
 * filled once in the static initialiser before any access. It holds nineteen distinct keys, each
 * bound to a different class.
 */
package unnamed;

import com.talrobex.function2.mm.Trigger.InvokeWebTrigger2;
import com.talrobex.function2.mm.Trigger.TimingTrigger2;
import com.talrobex.function2.mm.Trigger.UnLockTrigger2;
import com.talrobex.function2.mm.Trigger.WifiTrigger2;

import java.util.HashMap;

/**
 * Maps trigger keys to the classes that implement them.
 */
public class ServiceLocatorImpl implements TriggerDefinition {

    /**
     * A plain mutable HashMap without synchronisation. A lookup with an unregistered key returns
     * null.
     */
    public static final HashMap<String, Class<?>> triggerClasses = new HashMap<>();

    static {
        triggerClasses.put("home_key", HomeTrigger.class);
        triggerClasses.put("wifi_key", WifiTrigger2.class);
        triggerClasses.put("install_key", InstallTrigger.class);
        triggerClasses.put("uninstall_key", UninstallTrigger.class);
        triggerClasses.put("low_power_key", LowPowerAdTask.class);
        triggerClasses.put("timing_key", TimingTrigger2.class);
        triggerClasses.put("unlock_key", UnLockTrigger2.class);
        triggerClasses.put("post_trigger_key", PostTrigger.class);
        triggerClasses.put("charge_pop_key", ChargePopTrigger.class);
        triggerClasses.put("lock_screen_key", JsonConfigItem.class);
        triggerClasses.put("lds_lock_screen_key", LockScreenKeyItem.class);
        triggerClasses.put("watch_app_enter_key", WatchAppEnterTrigger.class);
        triggerClasses.put("watch_app_leave_key", WatchAppLeaveEvent.class);
        triggerClasses.put("invoke_web_key", InvokeWebTrigger2.class);
        triggerClasses.put("high_temperature_key", HighTemperatureTrigger.class);
        triggerClasses.put("power_connected_key", PowerConnectedTrigger.class);
        triggerClasses.put("power_disconnected_key", PowerDisconnectedTrigger.class);
        triggerClasses.put("power_finished_key", PowerFinishedTrigger.class);
        triggerClasses.put("exit_main_page_key", ExitMainPageTrigger.class);
    }

}
