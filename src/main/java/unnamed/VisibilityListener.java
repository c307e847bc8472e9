/*
 * Callback reporting a visibility change, where true means the target is now visible.
 */
package unnamed;

public interface VisibilityListener {
    void onVisibilityChanged(boolean visible);
}
