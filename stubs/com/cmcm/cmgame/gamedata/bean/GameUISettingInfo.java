// Stands in for the game SDK's list look settings (com.cmcm.cmgame.gamedata.bean.GameUISettingInfo), which no registry serves.
package com.cmcm.cmgame.gamedata.bean;

/** Look of the game list; -1 means no background of its own. */
public class GameUISettingInfo {
    public int background = -1;

    public int getBackground() {
        return background;
    }
}
