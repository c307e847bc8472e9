/*
 * Prints the stack trace of each received Throwable to standard error; input that is not a
 * Throwable fails the cast.
 */
package unnamed;

public final class StackTraceConsumer implements ThrowingConsumer {
    @Override
    public void accept(Object t) throws Exception {
        ((Throwable) t).printStackTrace();
    }
}
