/*
 * Abstract type whose subclasses report a count through size().
 */
package unnamed;

public abstract class NotificationResult {

    public abstract int size();
}
