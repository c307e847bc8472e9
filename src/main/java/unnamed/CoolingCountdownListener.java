/*
 * End hook of the countdown animator on the cooling page; it checks both the exiting flag and
 * destruction before touching any view.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.talrobex.battery.business.result.CoolingResultAnimActivity;

/**
 * When the hot-app count reaches 0 the cooling is done: the complete button appears and the page
 * fits its views to the screen. Nothing happens once the page is leaving.
 */
public class CoolingCountdownListener extends AnimatorListenerAdapter {
    public final CoolingResultAnimActivity activity;

    public CoolingCountdownListener(CoolingResultAnimActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (activity.exiting || activity.isActivityDestroyed()) {
            return;
        }
        // Writes the final count directly, so the text ends at 0 whatever value the last update
        // showed.
        activity.snowLeftNumText.setText("0");
        activity.completeButton.setVisibility(View.VISIBLE);
        activity.onLoadContent();
    }
}
