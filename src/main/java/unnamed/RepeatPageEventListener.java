package unnamed;

/**
 * Events of a page's group rows; the pages take the defaults (nothing to do).
 */
public abstract class RepeatPageEventListener {
}
