/*
 * Title bar listener of the message box list: left runs the activity's own back handling, and
 * right starts MessageSettingActivity for a result.
 */
package unnamed;

import android.content.Intent;

import com.talrobex.framework.view.NaviBar;
import com.talrobex.function.messagebox.activity.BaseMessageListActivity;
import com.talrobex.function.messagebox.activity.MessageSettingActivity;

/**
 * Title bar of the message box list: back leaves the page, the right button opens the message box
 * settings (which answer 1001 when the box was switched off).
 */
public class NaviBackListener2 implements NaviBar.Listener {
    public final BaseMessageListActivity activity;

    public NaviBackListener2(BaseMessageListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLeftClick() {
        activity.onBackPressed();
    }

    @Override
    public void onRightClick() {
        // The settings page's answer comes back to the activity's onActivityResult with request
        // code 1000, which that method must match.
        activity.startActivityForResult(new Intent(activity, MessageSettingActivity.class), 1000);
    }
}
