/*
 * Single-method callback that turns a selected item into a result.
 */
package unnamed;

/**
 * Told when an item is selected.
 *
 * @param <T> the item type
 * @param <R> the result type
 * @param <E> unused by the callers here
 */
public interface SelectionCallback<T, R, E> {
    R callback(T item);
}
