package unnamed;

/**
 * Host of the sign-in pages that hears their errors.
 */
public interface AccountEventSink {
    void onErrorResult(int errorType, int errorCode, String msg);

    /** True when the page should show the error itself. */
    boolean onCheckResult(int errorType, int errorCode, String msg);
}
