package unnamed;

/**
 * Listener that receives a result stream.
 */
public interface ResultListener extends BaseCallback {
    /**
     * Delivers the result.
     *
     * @param stream    the result stream
     * @param reqObject the object that belongs to the request
     */
    void onResult(ParcelableInputStream stream, Object reqObject);
}
