/*
 * A push stage whose run() always attempts the cooling push. run() does not check isEnabled;
 * pushIfNeeded decides whether anything is shown.
 */
package unnamed;

/** First local push step: the high-temperature (cooling) push. */
public class FirstPushStage extends PushStage {

    /** Whether the high-temperature push is switched on. */
    public static boolean isEnabled() {
        return CoolingPushNotification.isPushSwitchOpen();
    }

    @Override
    public void run() {
        new CoolingPushNotification().pushIfNeeded();
    }
}
