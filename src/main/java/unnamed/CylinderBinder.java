/*
 * Selection callback of the history table: when a column is picked, it writes that day's values
 * into the activity's detail views and returns true. A null item or a destroyed activity returns
 * false and changes nothing.
 */
package unnamed;

import com.talrobex.function.battery.activity.BaseBatteryHistoryActivity;
import com.talrobex.function.battery.model.BatterPowerDes;

/**
 * Fills the detail lines of the battery history page with the day whose column was selected:
 * its date, the mAh charged (recorded capacity times the percent charged), the number of
 * charges and the percent charged.
 */
public class CylinderBinder implements SelectionCallback<BaseBatteryHistoryActivity.HistoryItem, Boolean, Void> {
    public final BaseBatteryHistoryActivity activity;

    public CylinderBinder(BaseBatteryHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public Boolean callback(BaseBatteryHistoryActivity.HistoryItem item) {
        if (item == null || activity.isActivityDestroyed()) {
            return false;
        }
        BatterPowerDes power = item.power;
        activity.dateView.setText(item.fullDate);
        // Dividing by 100.0 keeps the fraction until Math.round, e.g. capacity 3333 at 37 percent
        // gives 1233.21, shown as 1233.
        BaseBatteryHistoryActivity.setNumberText(activity, activity.chargeMahView,
                (int) Math.round(activity.capacity * power.chargePercent / 100.0));
        BaseBatteryHistoryActivity.setNumberText(activity, activity.chargeCountView, power.chargeCount);
        BaseBatteryHistoryActivity.setNumberText(activity, activity.chargePowerView, power.chargePercent);
        return true;
    }
}
