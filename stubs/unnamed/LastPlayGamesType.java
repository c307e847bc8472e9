// Stands in for the game SDK's stored recent-games list type, which no registry serves.
package unnamed;

import com.cmcm.cmgame.bean.PlayGameBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/** Gson type of the stored recent-games list. */
public class LastPlayGamesType extends TypeToken<List<PlayGameBean>> {
}
