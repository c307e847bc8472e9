package unnamed;

import com.talrobex.newbattery.charge.ChargeProtectionActivity;
import com.talrobex.newbattery.view.ChargeButton;

/**
 * Overrides no callback methods and only keeps the activity for its lifetime.
 */
public class ChargeButtonListener implements ChargeButton.ChargeCallback {
    /**
     * The activi.
     */
    public final ChargeProtectionActivity activi;

    /**
     * Instantiates a new charge button listener.
     *
     * @param activi the activi
     */
    public ChargeButtonListener(final ChargeProtectionActivity activi) {
        this.activi = activi;
    }
}
