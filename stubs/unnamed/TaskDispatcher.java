// Stands in for the game SDK's game-data queries, which no registry serves. There is no game
// service in this build: a query answers with no games.
package unnamed;

import com.cmcm.cmgame.bean.PlayGameBean;

import java.util.ArrayList;
import java.util.List;

/** Game-data queries. */
public class TaskDispatcher {

    /** Receives the games found. */
    public interface Callback {
        void onResult(List<PlayGameBean> games);
    }

    /** Looks the games up by id; without the game service the answer is empty. */
    public static void queryGames(List<String> gameIds, Callback callback) {
        if (callback != null) {
            callback.onResult(new ArrayList<PlayGameBean>());
        }
    }
}
