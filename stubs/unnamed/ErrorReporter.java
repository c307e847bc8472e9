// Stands in for the game SDK's error report, which no registry serves; it writes the report to the app's log.
package unnamed;

/** Reports a failed game account call: request type, error kind, message, request id and detail. */
public class ErrorReporter {
    public void report(int requestType, int errorType, String msg, String requestId, String detail) {
        Logger.log("gamesdk_Request", "error " + requestType + "/" + errorType + ": " + msg, requestId, detail);
    }
}
