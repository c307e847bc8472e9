/*
 * Progress callback that also receives a result as a String.
 */
package unnamed;

public abstract interface StringCallback extends ProgressCallback {
    void onString(String str);
}
