/*
 * Makes one list item of type 1 for each stored cooling config, appends the items after the rows
 * the activity already holds, and asks the adapter to redraw.
 */
package unnamed;

import com.talrobex.battery.business.settings.AutoCoolingSettingActivity;

/**
 * Posted once the auto-cooling page is built: adds a row for each launchable app after the
 * threshold row and refreshes the list.
 */
public class ThresholdLoader implements Runnable {
    public final AutoCoolingSettingActivity activity;

    public ThresholdLoader(AutoCoolingSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        for (CoolingManager.Config config : CoolingManager.getInstance().loadConfigs()) {
            AutoCoolingSettingActivity.AutoCoolingItem item = new AutoCoolingSettingActivity.AutoCoolingItem(1);
            item.config = config;
            activity.items.add(item);
        }
        // One notify after all additions, so the list redraws once; running this again would
        // append duplicate rows.
        activity.adapter.notifyDataSetChanged();
    }
}
