/*
 * Runs off the main thread to read one day's battery lines and turn them into view data. It then
 * posts the result to the main thread, where the page draws it.
 */
package unnamed;

import com.talrobex.function.battery.activity.BaseBatteryLineActivity;
import com.talrobex.function.battery.model.BatterPowerLine;
import com.talrobex.function.battery.view.BatteryLineView;

import java.util.ArrayList;

/**
 * Loads the battery curve of one day off the main thread and shows it on the page.
 */
public class LineLoadTask implements Runnable {
    public final BaseBatteryLineActivity activity;
    public final String day;

    public LineLoadTask(BaseBatteryLineActivity activity, String day) {
        this.activity = activity;
        this.day = day;
    }

    @Override
    public void run() {
        ArrayList<BatterPowerLine> powerLines = BatteryData.Holder.instance.getLines(day);
        final ArrayList<BatteryLineView.LineData> lines = BaseBatteryLineActivity.buildLines(activity, powerLines);
        // Only showLines runs on the main thread because it touches the page's views; the reading
        // and building stay on the calling thread.
        MainThread2.post(new Runnable() {
            @Override
            public void run() {
                activity.showLines(lines);
            }
        });
    }
}
