/*
 * Callbacks by which sign-in pages hand an error, as type, code and message, to their host.
 */
package unnamed;

/**
 * Host of the sign-in pages that hears their errors.
 */
public interface AccountEventSink {
    void showError(int errorType, int errorCode, String msg);

    /** True when the page should show the error itself. */
    boolean dispatchError(int errorType, int errorCode, String msg);
}
