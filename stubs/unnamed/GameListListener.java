// Stands in for the game SDK's list-ready callback, which no registry serves.
package unnamed;

/** Told when the game list has been shown. */
public interface GameListListener {
    void onGameListReady();
}
