// Stands in for the game SDK's image-loading hook, which no registry serves.
package unnamed;

/** Hook the app hands to GameSdk.init; the stand-in loads no game images. */
public class SdkCallback {
}
