/*
 * Two seconds after the cooling animation ends, a main-thread task finishes the desktop activity
 * and starts the notification service through it.
 */
package unnamed;

import android.animation.Animator;

import com.talrobex.battery.business.clean.cooling.CoolingMemDesktopActivity;
import com.talrobex.battery.business.service.TalrobexService;

public class CoolingMemAnimatorListener implements Animator.AnimatorListener {

    public final CoolingMemDesktopActivity activity;

    public CoolingMemAnimatorListener(CoolingMemDesktopActivity desktopActivity) {
        this.activity = desktopActivity;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Posted with a 2000 ms delay; the task runs even if the activity was already finished by
        // then.
        MainThread2.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                activity.finish();
                activity.startService(TalrobexService.createShowNotificationIntent());
            }
        }, 2000);
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
