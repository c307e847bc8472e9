// Stands in for the game SDK's default host delegate, which no registry serves.
package unnamed;

/** The delegate used when the host sets none. */
public class DefaultSdkDelegate implements SdkDelegate {
}
