// Stands in for the game SDK's recent-games answer, which no registry serves.
package unnamed;

import com.cmcm.cmgame.bean.PlayGameBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Passes the games found for the recently played ids on to the caller, in the order of the
 * recent list (most recent first); ids the query did not find are left out.
 */
public class RecentGamesCallback implements TaskDispatcher.Callback {
    public final List<PlayGameBean> recentGames;
    public final TaskDispatcher.Callback callback;

    public RecentGamesCallback(List<PlayGameBean> recentGames, TaskDispatcher.Callback callback) {
        this.recentGames = recentGames;
        this.callback = callback;
    }

    @Override
    public void onResult(List<PlayGameBean> games) {
        if (callback == null) {
            return;
        }
        List<PlayGameBean> ordered = new ArrayList<>();
        for (int i = recentGames.size() - 1; i >= 0; i--) {
            String id = recentGames.get(i).getGameId();
            for (PlayGameBean game : games) {
                if (id != null && id.equals(game.getGameId())) {
                    ordered.add(game);
                    break;
                }
            }
        }
        callback.onResult(ordered);
    }
}
