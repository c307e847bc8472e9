/*
 * What a click does depends on the activity's clearState: in SCAN it messages scanHandler, in
 * SCAN_RESULT it switches to OPTIMIZING and starts the animation and the cleaner, and in any other
 * state it does nothing.
 */
package unnamed;

import android.view.View;

import com.ralrobex.sdk.deep.BaseDeepClearUIActivity;

/**
 * Main button of the deep clear page: while scanning it stops the count-up and shows the result;
 * on the result it starts the clean with the Tetris animation.
 */
public class ActionButtonClickListener implements View.OnClickListener {
    public final BaseDeepClearUIActivity activity;

    public ActionButtonClickListener(BaseDeepClearUIActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.clearState == BaseDeepClearUIActivity.ClearState.SCAN) {
            if (activity.scanHandler != null) {
                // Queued 1001 messages are dropped first, so none is handled after the 1000
                // message; with no handler the click does nothing.
                activity.scanHandler.removeMessages(1001);
                activity.scanHandler.sendEmptyMessage(1000);
            }
        } else if (activity.clearState == BaseDeepClearUIActivity.ClearState.SCAN_RESULT) {
            activity.setState(BaseDeepClearUIActivity.ClearState.OPTIMIZING);
            activity.cleanOnExit = true;
            activity.tetrisView.startAnimation();
            activity.cleaner.start(activity);
        }
    }
}
