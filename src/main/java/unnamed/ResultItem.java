package unnamed;

/**
 * One row of the clean result list.
 */
public abstract class ResultItem {

    /** Frees what the row holds; called when the result page is destroyed. */
    public void release() {
    }
}
