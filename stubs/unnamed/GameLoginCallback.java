// Stands in for the game SDK's login callback, which no registry serves.
package unnamed;

/** Result of a game login: success, or failure with a message. */
public interface GameLoginCallback {
    void onResult(boolean success, String msg);
}
