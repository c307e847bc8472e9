/*
 * Binds a ProcessAdListener to a CleanProcessAdActivity with the fixed type tag "full"; all event
 * handling is inherited.
 */
package unnamed;

import com.talrobex.battery.business.ad.CleanProcessAdActivity;

/**
 * Events of an interstitial shown on CleanProcessAdActivity.
 */
public class ClickAdListener extends ProcessAdListener {
    public ClickAdListener(CleanProcessAdActivity activity) {
        super(activity, "full");
    }
}
