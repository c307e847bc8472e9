/*
 * Toggles the switch flag held on the settings activity and writes it to preferences, then updates
 * three views.
 */
package unnamed;

import android.view.View;

import com.talrobex.function.R;
import com.talrobex.function.messagebox.activity.MessageSettingActivity;

/**
 * Main switch of the message box: flips "key_msg_box_switch" and shows or hides the app list
 * group and the tip to match.
 */
public class SwitcherClickListener implements View.OnClickListener {
    public final MessageSettingActivity activity;

    public SwitcherClickListener(MessageSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The new state is stored on the activity first, then persisted, and the button, group and
        // tip are all redrawn from this one value, so they cannot disagree.
        boolean on = !activity.switchOn;
        activity.switchOn = on;
        SpHelper.putBoolean("key_msg_box_switch", on, null);
        activity.switchButton.setImageResource(on ? R.drawable.on : R.drawable.off);
        activity.groupContainer.setVisibility(on ? View.VISIBLE : View.GONE);
        activity.tipView.setVisibility(on ? View.VISIBLE : View.GONE);
    }
}
