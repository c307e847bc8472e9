/*
 * Adds no behaviour of its own. It passes the activity and the fixed kind "info" to
 * ProcessAdListener, which handles every event.
 */
package unnamed;

import com.talrobex.battery.business.ad.CleanProcessAdActivity;

/**
 * Events of an information-flow ad shown on CleanProcessAdActivity.
 */
public class ExitAdListener extends ProcessAdListener {
    public ExitAdListener(CleanProcessAdActivity activity) {
        super(activity, "info");
    }
}
