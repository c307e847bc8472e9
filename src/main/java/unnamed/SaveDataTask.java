/*
 * Wraps BatteryData.save in a Runnable so the write can be posted to a thread or handler.
 */
package unnamed;

/**
 * Writes the recorded battery levels to storage.
 */
public class SaveDataTask implements Runnable {
    public final BatteryData data;

    public SaveDataTask(BatteryData data) {
        this.data = data;
    }

    @Override
    public void run() {
        data.save();
    }
}
