// Stands in for the game SDK's running instance, which no registry serves. This build starts no
// game service, so SdkHelper.instance stays null.
package unnamed;

/** A started game SDK. */
public class SdkInstance {
}
