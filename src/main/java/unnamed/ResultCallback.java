package unnamed;

/**
 * Receives the originating request together with an untyped result value.
 */
public interface ResultCallback extends BaseCallback {
    public void onResult(ApiRequestBase request, Object param);
}
