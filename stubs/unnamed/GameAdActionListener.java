// Stands in for the game SDK's ad-event callback, which no registry serves.
package unnamed;

/** Told when an ad in the games is shown (action 1) or clicked (action 2). */
public interface GameAdActionListener {
    void onGameAdAction(String gameId, int adType, int adAction, String adChannel);
}
