/*
 * Holds the main activity as a PermissionHelper2 callback; no callback methods are overridden
 * here.
 */
package unnamed;

import com.talrobex.battery.home.MainActivity;

public class MainActivityListener implements PermissionHelper2.Callback {
    public final MainActivity activity;

    public MainActivityListener(MainActivity mainActivity) {
        activity = mainActivity;
    }
}
