// Stands in for the game SDK's account-state callback, which no registry serves.
package unnamed;

/** Registered with UserAccountManager when the game account starts; the stand-in has no account events. */
public class AccountCallback {
}
