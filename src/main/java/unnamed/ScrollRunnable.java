/*
 * Runs later than it is created, so before smooth-scrolling it rechecks that the screen still
 * exists and that position is inside the adapter's current item count.
 */
package unnamed;

import com.talrobex.function.appmanage.pkgclean.BaseInstallPkgCleanActivity;

/**
 * Scrolls the installation-package list to a row.
 */
public class ScrollRunnable implements Runnable {
    public final BaseInstallPkgCleanActivity activity;
    public final int position;

    public ScrollRunnable(BaseInstallPkgCleanActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void run() {
        if (activity.isActivityDestroyed() || position < 0 || position >= activity.adapter.getItemCount()) {
            return;
        }
        activity.recyclerView.smoothScrollToPosition(position);
    }
}
