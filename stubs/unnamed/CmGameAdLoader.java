// Stands in for the game SDK's list interstitial loader, which no registry serves: there are no game ads, so it shows none.
package unnamed;

import android.app.Activity;

import com.cmcm.cmgame.GameView;
import com.cmcm.cmgame.gamedata.bean.CmGameAdConfig;

/** Shows the interstitial over the game list when the ad settings allow one. */
public class CmGameAdLoader {
    public final GameView gameView;
    public final Activity activity;

    public CmGameAdLoader(GameView gameView, Activity activity) {
        this.gameView = gameView;
        this.activity = activity;
    }

    public void onConfigLoaded(CmGameAdConfig config) {
        GameLogger.logger.info("gamesdk_GameView", "no game ads in this build");
    }
}
