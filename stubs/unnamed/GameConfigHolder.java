// Stands in for the game SDK's cached ad settings, which no registry serves.
package unnamed;

import com.cmcm.cmgame.gamedata.bean.CmGameAdConfig;

/** The ad settings of the games, once fetched; null before. */
public class GameConfigHolder {
    public static CmGameAdConfig adConfig;
}
