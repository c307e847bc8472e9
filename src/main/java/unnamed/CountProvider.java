/*
 * Declares a single source of an integer count for callers to query.
 */
package unnamed;

public interface CountProvider {
    int getCount();
}
