// Stands in for the game SDK's ad-settings request callback, which no registry serves.
package unnamed;

import com.cmcm.cmgame.gamedata.bean.CmGameAdConfig;

/** Hands fetched ad settings to the list's interstitial loader. */
public class CmGameAdConfigCallback {
    public final CmGameAdLoader adLoader;

    public CmGameAdConfigCallback(CmGameAdLoader adLoader) {
        this.adLoader = adLoader;
    }

    /** config is null when none could be fetched. */
    public void onResult(CmGameAdConfig config) {
        if (config != null) {
            GameConfigHolder.adConfig = config;
            adLoader.onConfigLoaded(config);
        }
    }
}
