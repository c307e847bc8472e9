package unnamed;

/**
 * The callback name some callers give ActionFunction; it is the same function type.
 */
public interface Action<A, R> extends ActionFunction<A, R> {
}
