/*
 * Forwards a click on a column view to the table's static selectCylinder, passing the clicked view
 * together with the table it belongs to.
 */
package unnamed;

import android.view.View;

import com.talrobex.function.battery.view.BatteryHistoryTableView;

/**
 * Click on a day column of the battery history table: selects that column.
 */
public class ClickListener implements View.OnClickListener {
    public final BatteryHistoryTableView tableView;

    public ClickListener(BatteryHistoryTableView tableView) {
        this.tableView = tableView;
    }

    @Override
    public void onClick(View v) {
        BatteryHistoryTableView.selectCylinder(tableView, v);
    }
}
