/*
 * Reports one of two outcomes: onComplete on success, or onError with the failure's Throwable.
 */
package unnamed;

public interface CompletionCallback {
    void onComplete();

    void onError(Throwable t);
}
