/*
 * A Runnable that cancels the animator of the given cooling activity when it runs; it holds the
 * activity by a strong reference.
 */
package unnamed;

import com.talrobex.battery.business.clean.cooling.CoolingMemDesktopActivity;

public class CoolingCancelTask implements Runnable {

    public final CoolingMemDesktopActivity activity;

    public CoolingCancelTask(CoolingMemDesktopActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.animator.cancel();
    }
}
