package unnamed;

/**
 * Like a consumer, except accept may throw checked exceptions to its caller.
 */
public interface ThrowingConsumer<T> {
    /**
     * Performs this operation on the given argument.
     *
     * @param t the input argument
     */
    void accept(T t) throws Exception;
}
