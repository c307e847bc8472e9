package unnamed;

public interface AdLoadCallback<T extends AdItem2> {
    /*
     * 广告加载成功
     */
    void onLoaded(T adItem);

    /*
     * 广告加载失败
     */
    void onError(int error, String msg);
}
