// Stands in for the game SDK's lazy value source, which no registry serves.
package unnamed;

/** Supplies a value on demand. */
public interface Provider<T> {
    T get();
}
