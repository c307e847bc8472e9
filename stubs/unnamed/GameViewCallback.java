// Stands in for the game SDK's list-view callback, which no registry serves.
package unnamed;

import android.app.Activity;

import com.cmcm.cmgame.GameView;

/** Puts a loaded game list into the view and tells the registered list listener. */
public class GameViewCallback {
    public final GameView gameView;
    public final Activity activity;

    public GameViewCallback(GameView gameView, Activity activity) {
        this.gameView = gameView;
        this.activity = activity;
    }

    public void onGamesLoaded(int count) {
        if (activity.isFinishing()) {
            return;
        }
        gameView.showGames(count);
        if (AppContext.gameListListener != null) {
            AppContext.gameListListener.onGameListReady();
        }
    }
}
