/*
 * Records one step of a pop-up ad page as a typed event under the trigger's key.
 */
package unnamed;

/**
 * Reports the steps of a pop-up ad page ("page_try_show", ...) under the trigger's key.
 */
public class AdStatReporter {
    public static void report(String triggerKey, String action) {
        StatisticsUploader.getInstance().recordTypeEvent(triggerKey, action);
    }
}
