/*
 * Records a close event named after the style number, for example close_10003, and then finishes
 * the activity.
 */
package unnamed;

import android.view.View;

import com.talrobex.battery.business.result.FunctionGuideActivity;

/**
 * Close button of the function guide. The permission guide stands before the clean result, so
 * closing it goes on to the result; the other guides just close.
 */
public class FunctionGuideCloseListener implements View.OnClickListener {
    public final FunctionGuideActivity activity;

    public FunctionGuideCloseListener(FunctionGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        StatisticsUploader.getInstance().recordEvent("function_guide", "close_" + activity.uiStyle);
        // Only style 10001 with extras present goes on to the next page. Any other style, or
        // missing extras, just closes.
        if (activity.uiStyle == 10001 && activity.extras != null) {
            activity.jumpToNextPage();
        }
        activity.finish();
    }
}
