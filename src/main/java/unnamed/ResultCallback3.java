/*
 * Callback that is handed a KeyframeContext as its result.
 */
package unnamed;

public interface ResultCallback3 {

    void onResult(KeyframeContext composition);
}
