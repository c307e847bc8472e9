// Stands in for the game SDK's game-click callback, which no registry serves.
package unnamed;

/** Told when the player opens a game. */
public interface GameStateListener {
    void onGameClick(String gameName, String gameId);
}
