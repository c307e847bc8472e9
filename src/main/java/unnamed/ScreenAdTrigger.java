/*
 * Pauses popup ad triggers when the screen turns off and resumes them when the user unlocks,
 * looking each one up by name in triggerNames through LockScreenManager.
 */
package unnamed;

import com.talrobex.function.mm.trigger.ScreenStatusReceiver;

import java.util.ArrayList;
import java.util.List;

public class ScreenAdTrigger implements ScreenStatusReceiver.ScreenStatusListener {

  public List<String> triggerNames = new ArrayList<>();
  /**
   * Both flags are set once and never reset, so after one screen-off and one unlock, every later
   * event of either kind acts on the triggers.
   */
  public boolean screenOff;
  public boolean unlocked;

  @Override
  public void onPowerConnected(String intentAction) {

  }

  @Override
  public void onUserPresent(String intentAction) {
    unlocked = true;
    // An unlock before any screen-off only records the unlock; names with no popup are skipped,
    // and unregistered popups are skipped with a log line.
    if (screenOff) {
      LogUtil.log("general_ad", "unlock now resume trigger");
      for (String name : triggerNames) {
        PopupAdController trigger = LockScreenManager.getInstance().getPopup(name);
        if (trigger != null) {
          if (trigger.registered) {
            trigger.resume();
          } else {
            LogUtil.log("general_ad", "unlock register fail invalid " + name);
          }
        }
      }
    }
  }

  @Override
  public void onScreenOff(String intentAction) {
    screenOff = true;
    if (unlocked) {
      LogUtil.log("general_ad", "screenOff now pause trigger");
      for (String name : triggerNames) {
        PopupAdController trigger = LockScreenManager.getInstance().getPopup(name);
        if (trigger != null) {
          trigger.pause();
        }
      }
    }
  }
}
