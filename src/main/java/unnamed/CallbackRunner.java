/*
 * Runnable that calls the listener's onCategoryScanned with null when run, if a listener was
 * given; the scanner argument is not kept.
 */
package unnamed;

/**
 * 分类扫描结果回调
 */
public class CallbackRunner implements Runnable {
    public final CategoryListener callback;

    public CallbackRunner(CategoryScanner scanner, CategoryListener callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        if (this.callback != null) {
            this.callback.onCategoryScanned(null);
        }
    }
}
