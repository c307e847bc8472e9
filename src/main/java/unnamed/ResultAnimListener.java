/*
 * Records on CommonResultAnimActivity that its result animation was cancelled, by setting
 * animCanceled, so the flag stays true for later checks.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.talrobex.battery.business.result.CommonResultAnimActivity;

public class ResultAnimListener extends AnimatorListenerAdapter {
    public final CommonResultAnimActivity activity;

    public ResultAnimListener(CommonResultAnimActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        boolean canceled = this.activity.animCanceled;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        // Android calls onAnimationCancel before onAnimationEnd, so the flag is set by the time
        // end runs.
        this.activity.animCanceled = true;
    }
}
