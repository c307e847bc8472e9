/*
 * Queue variant that redeclares poll as returning T.
 */
package unnamed;

public interface PollableQueue<T> extends Queue<T> {
    @Override
    T poll();
}
