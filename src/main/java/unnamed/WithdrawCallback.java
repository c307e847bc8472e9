package unnamed;

/**
 * Listener slot of the withdraw page; nothing is sent to it.
 */
public interface WithdrawCallback {
}
