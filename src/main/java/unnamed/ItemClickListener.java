/*
 * Toggles one app's kept state when its grid cell is tapped. It then updates the scan totals, the
 * clear manager's selection and the page counts, in that order.
 */
package unnamed;

import android.view.View;

import com.ralrobex.sdk.boost.BaseBoostUiActivity;

/**
 * Tap on an app of the boost grid: toggles whether the app is kept (locked) or stopped, then
 * refreshes the counts and that cell.
 */
public class ItemClickListener implements View.OnClickListener {
    public final BaseBoostUiActivity.MemoryAppAdapter adapter;
    public final int position;

    public ItemClickListener(BaseBoostUiActivity.MemoryAppAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Only a BaseBoostUiActivity host has the scan state this needs, so a tap from any other
        // context is ignored.
        if (!(v.getContext() instanceof BaseBoostUiActivity)) {
            return;
        }
        BaseBoostUiActivity activity = (BaseBoostUiActivity) v.getContext();
        // The selection is frozen once cleaning has started.
        if (activity.cleanStarted || activity.scanResult == null) {
            return;
        }
        // position is fixed when the listener is made, so it must still point to the same app in
        // the adapter's data.
        AppInfo info = (AppInfo) adapter.getData().get(position);
        info.locked = !info.locked;
        activity.scanResult.refresh();
        ProcessClearManager.getInstance().updateSelection(info);
        activity.refreshCounts(position);
    }
}
