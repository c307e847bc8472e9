/*
 * Callback pair through which an ad load reports success or failure.
 */
package unnamed;

public interface AdLoadCallback<T> {
    /*
     * 广告加载成功
     */
    void onLoaded(T adItem);

    /*
     * 广告加载失败
     */
    void onError(int error, String msg);
}
