// Stands in for the game SDK's look settings holder, which no registry serves.
package unnamed;

import com.cmcm.cmgame.gamedata.bean.GameUISettingInfo;

/** The look of the game list; the default has no background of its own. */
public class GameUiSettings {
    public static GameUISettingInfo settingInfo = new GameUISettingInfo();
}
