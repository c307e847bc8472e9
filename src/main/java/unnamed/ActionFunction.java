/*
 * A single-method generic callback: apply maps an A to an R.
 */
package unnamed;

/**
 * A function from one value to another, the callback type that dialogs, filters and toggles take.
 */
public interface ActionFunction<A, R> {
    R apply(A a);
}
