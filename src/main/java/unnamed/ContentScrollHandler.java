/*
 * Single-method callback, so it can be given as a lambda.
 */
package unnamed;

/**
 * Told how much of the charge page's first list item has scrolled out (0 shown, 1 hidden).
 */
public interface ContentScrollHandler {
    void onScrollRatio(float ratio);
}
