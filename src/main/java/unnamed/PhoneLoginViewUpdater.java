/*
 * Runnable that refreshes a PhoneLoginActivity's state through its static updateState, then shows
 * its content view and hides its loading view.
 */
package unnamed;

import android.view.View;

import com.cmcm.cmgame.activity.PhoneLoginActivity;

public class PhoneLoginViewUpdater implements Runnable {

    public final PhoneLoginActivity activity;

    public PhoneLoginViewUpdater(PhoneLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        PhoneLoginActivity.updateState(activity);
        activity.contentView.setVisibility(View.VISIBLE);
        activity.loadingView.setVisibility(View.GONE);
    }
}
