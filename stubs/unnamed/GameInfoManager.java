// Stands in for the game SDK's game list holder, which no registry serves.
package unnamed;

/** The game list: its address and the number of games the last answer held. */
public class GameInfoManager {
    public static String requestUrl = "";
    private static final GameInfoManager INSTANCE = new GameInfoManager();

    public int gameCount;

    public static GameInfoManager getInstance() {
        return INSTANCE;
    }
}
