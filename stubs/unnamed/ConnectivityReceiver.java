// Stands in for the game SDK's network receiver of the game list, which no registry serves; it only logs the change.
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cmcm.cmgame.GameView;

/** Hears network changes while the game list is open. */
public class ConnectivityReceiver extends BroadcastReceiver {
    public final GameView gameView;

    public ConnectivityReceiver(GameView gameView) {
        this.gameView = gameView;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        GameLogger.logger.info("gamesdk_GameView", "network changed");
    }
}
