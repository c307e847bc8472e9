package unnamed;

/**
 * Result of an ApiRequest2: the parsed answer on success, else the error with the parsed answer.
 */
public interface ResultCallback {
    public void onSuccess(JsonResponseParser response);

    public void onError(int errorType, int errorCode, String errorMsg, JsonResponseParser response);
}
