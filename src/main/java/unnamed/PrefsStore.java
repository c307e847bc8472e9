package unnamed;

/**
 * The shared-preferences helper under the name some files use: {@link SpHelper} itself.
 */
public class PrefsStore extends SpHelper {
}
