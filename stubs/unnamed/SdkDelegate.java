// Stands in for the game SDK's host delegate type, which no registry serves.
package unnamed;

/** What the game SDK asks of its host app. */
public interface SdkDelegate {
}
