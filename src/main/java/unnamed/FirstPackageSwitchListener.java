/*
 * Flips the stored first-package switch preference on every checked change, ignoring the isChecked
 * value; a missing preference counts as false, so the first change stores true.
 */
package unnamed;

import android.widget.CompoundButton;

import com.cmcm.cmgame.activity.MysteriousActivity;

public class FirstPackageSwitchListener implements CompoundButton.OnCheckedChangeListener {

    public final MysteriousActivity activity;

    public FirstPackageSwitchListener(MysteriousActivity mysteriousActivity) {
        activity = mysteriousActivity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        SpStore.putBoolPref("sp_sdk_first_package_switch", !SpStore.getBoolPref("sp_sdk_first_package_switch", false));
    }
}
