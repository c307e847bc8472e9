/*
 * Click handler that switches on the activity's uiStyle. Each known style records its own
 * statistics event. Style 10001 then opens a settings page; styles 10002 to 10004 start their
 * feature and finish the guide. Any other style only finishes the guide.
 */
package unnamed;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.talrobex.battery.business.clean.CoolingDownActivity;
import com.talrobex.battery.business.clean.MemoryBoostActivity;
import com.talrobex.battery.business.clean.MessageBoxOpenActivity;
import com.talrobex.battery.business.result.FunctionGuideActivity;

/**
 * Action button of the function guide. The permission guide opens the usage access settings and
 * stays open, so the page can go on when the user comes back with the permission granted; the
 * other guides open their feature and close.
 */
public class FunctionGuideActionListener implements View.OnClickListener {
    public final FunctionGuideActivity activity;

    public FunctionGuideActionListener(FunctionGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (activity.uiStyle) {
            case 10001:
                StatisticsUploader.getInstance().recordEvent("function_guide", "android8_click");
                // Not every device has an activity for this settings action, so resolveActivity is
                // checked first. If there is none, the guide moves on with jumpToNextPage and
                // closes.
                intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
                if (intent.resolveActivity(activity.getPackageManager()) != null) {
                    activity.startActivity(intent);
                } else {
                    activity.jumpToNextPage();
                    activity.finish();
                }
                // Returns without finish(), so the guide stays on the back stack and shows again
                // when the user leaves the settings page.
                return;
            case 10002:
                StatisticsUploader.getInstance().recordEvent("function_guide", "cooling_click");
                intent = CoolingDownActivity.newIntent();
                break;
            case 10003:
                StatisticsUploader.getInstance().recordEvent("function_guide", "speed_click");
                intent = MemoryBoostActivity.newIntent();
                break;
            case 10004:
                StatisticsUploader.getInstance().recordEvent("function_guide", "pushclean_click");
                intent = MessageBoxOpenActivity.newIntent();
                break;
            // An unknown style records no event and only closes the guide.
            default:
                activity.finish();
                return;
        }
        // Shared ending for styles 10002 to 10004, where intent has always been assigned.
        activity.startActivity(intent);
        activity.finish();
    }
}
