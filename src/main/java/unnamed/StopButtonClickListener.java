/*
 * Forwards each click to the activity's static stop request, passing the activity it was built
 * with rather than the clicked view.
 */
package unnamed;

import android.view.View;

import com.ralrobex.sdk.deep.BaseDeepClearUIActivity;

/**
 * Stop button of the deep clean: asks whether to stop.
 */
public class StopButtonClickListener implements View.OnClickListener {
    public final BaseDeepClearUIActivity activity;

    public StopButtonClickListener(BaseDeepClearUIActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        BaseDeepClearUIActivity.requestStop(activity);
    }
}
