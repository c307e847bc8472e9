/*
 * Switches temperature protection on or off for charging. It records the choice as a statistics
 * event, stores it under warm_protect, and registers or unregisters the charge_pop_key popup to
 * match.
 */
package unnamed;

/**
 * 设置温度保护
 */
public final class WarmProtectToggle implements ActionFunction<Boolean, Void> {

    @Override
    public Void apply(Boolean isOn) {
        StatisticsUploader.getInstance().recordEvent("charge", isOn ? "set_open" : "set_close");

        SpHelper.putBoolean("warm_protect", isOn, "c_s_f");

        PopupAdController popAd = LockScreenManager.getInstance().getPopup("charge_pop_key");

        if (!isOn) {
            if (popAd != null) {
                popAd.unregister();
            }
        } else {
            // Turning it on with no popup adds one with a null second argument; otherwise the
            // existing popup is registered again.
            if (popAd == null) {
                LockScreenManager.getInstance().addPopup("charge_pop_key", null);
            } else {
                popAd.register();
            }
        }

        return null;
    }
}
