/*
 * Links the exit ad to the main activity. exitApp runs only when the ad reports it has closed, so
 * leaving the app waits for the ad to end.
 */
package unnamed;

import com.talrobex.battery.home.MainActivity;

/**
 * Leaves the app once the exit ad shown on back press has ended.
 */
public class BackPressAdCallback implements AdItemListener {
    public final MainActivity activity;

    public BackPressAdCallback(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * The ad has ended (see AdItemListener).
     */
    @Override
    public void onAdClosed(AdItem2 ad) {
        activity.exitApp();
    }
}
