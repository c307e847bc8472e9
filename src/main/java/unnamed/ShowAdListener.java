/*
 * ProcessAdListener fixed to the full_video ad kind; all event handling comes from the parent.
 */
package unnamed;

import com.talrobex.battery.business.ad.CleanProcessAdActivity;

/**
 * Events of a full-screen video shown on CleanProcessAdActivity.
 */
public class ShowAdListener extends ProcessAdListener {
    public ShowAdListener(CleanProcessAdActivity activity) {
        super(activity, "full_video");
    }
}
