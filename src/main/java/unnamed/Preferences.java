package unnamed;

/**
 * A preferences file of the game SDK (see SharedPrefs).
 */
public interface Preferences {
}
