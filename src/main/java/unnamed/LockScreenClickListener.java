/*
 * Lets the user background the page during a deep clean. wakeOnFinish is set first, so the end of
 * the clean finds it set. moveTaskToBack(true) then moves the task back even when this activity is
 * not its root.
 */
package unnamed;

import android.view.View;

import com.ralrobex.sdk.deep.BaseDeepClearUIActivity;

/**
 * "Lock screen" button of the running deep clean: the page goes to the background, the clean goes
 * on, and its end vibrates and wakes the screen.
 */
public class LockScreenClickListener implements View.OnClickListener {
    public final BaseDeepClearUIActivity activity;

    public LockScreenClickListener(BaseDeepClearUIActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.wakeOnFinish = true;
        activity.moveTaskToBack(true);
    }
}
