// Stands in for the game SDK's game list answer handler, which no registry serves.
package unnamed;

import org.json.JSONArray;
import org.json.JSONObject;

/** Reads the game list answer ({"games":[...]}) into the holder and shows it; a failed call shows an empty list. */
public class GameListCallback implements HttpClient.ResponseCallback {
    public final GameInfoManager infoManager;
    public final GameViewCallback viewCallback;

    public GameListCallback(GameInfoManager infoManager, GameViewCallback viewCallback) {
        this.infoManager = infoManager;
        this.viewCallback = viewCallback;
    }

    @Override
    public void onFailure(Throwable error) {
        GameLogger.logger.error("gamesdk_GameView", "game list request failed: " + error.getMessage());
        infoManager.gameCount = 0;
        viewCallback.onGamesLoaded(0);
    }

    @Override
    public void onSuccess(String json) {
        int count = 0;
        try {
            JSONArray games = new JSONObject(json).optJSONArray("games");
            count = games == null ? 0 : games.length();
        } catch (Exception e) {
            GameLogger.logger.error("gamesdk_GameView", "bad game list answer");
        }
        infoManager.gameCount = count;
        viewCallback.onGamesLoaded(count);
    }
}
