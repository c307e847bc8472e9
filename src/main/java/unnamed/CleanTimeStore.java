/*
 * Keeps the added-time values for the clean and optimize features, read from default preferences
 * by loadAddTimes and, for optimize, written back by the setter.
 */
package unnamed;

public class CleanTimeStore {

    public static CleanTimeStore instance;
    public long cleanProcessAddTime;
    public long optimizeLengthenTime;

    /**
     * Each value loads only when its feature is not disabled; otherwise the field keeps what it
     * had, which is 0 on a fresh instance.
     */
    public void loadAddTimes() {
        if (!DeviceUtils.isCleanDisabled()) {
            this.cleanProcessAddTime = DefaultPreferences.getInstance().getLong("sp_key_clean_process_add_time", 0L);
        }
        if (!DeviceUtils.isOptimizeDisabled()) {
            this.optimizeLengthenTime = DefaultPreferences.getInstance().getLong("sp_key_optimize_add_time", 0L);
        }
    }

    public void setOptimizeLengthenTime(long optimizeTime) {
        DefaultPreferences.getInstance().putLong("sp_key_optimize_add_time", optimizeTime);
        // The log shows the previous value, because the field is assigned only on the next line.
        LogUtil.log("Dev", "mOptimzieLengthenTime = " + this.optimizeLengthenTime);
        this.optimizeLengthenTime = optimizeTime;
    }

}
