/*
 * Passes a DownloadInfo through an ordered chain of handlers, a file-size handler and then a
 * thread handler, each of which moves the chain on by calling its callback. When the last handler
 * completes, the caller's callback fires. The chain is itself a DownloadHandler2 and is reached
 * through a lazily created singleton.
 */
package unnamed;

import com.ss.android.socialbase.downloader.model.DownloadInfo;

import java.util.ArrayList;
import java.util.List;

public class DownloadHandlerChain implements DownloadHandler2 {
    public static volatile DownloadHandlerChain sInstance;
    public List<DownloadHandler2> handlers;

    public DownloadHandlerChain() {
        this.handlers = new ArrayList<>();
        this.handlers.add(new FileSizeHandler());
        this.handlers.add(new ThreadHandler());
    }

    public static DownloadHandlerChain getInstance() {
        // Double-checked locking on a volatile field, so only one chain is built even if threads
        // race.
        if (sInstance == null) {
            synchronized (DownloadHandlerChain.class) {
                if (sInstance == null) {
                    sInstance = new DownloadHandlerChain();
                }
            }
        }
        return sInstance;
    }

    @Override // unnamed.DownloadHandler2
    public void dispatchDownload(DownloadInfo downloadInfo, DownloadCallback downloadCallback) {
        // A null info or an empty handler list completes at once without any handler running.
        if (downloadInfo == null || this.handlers.size() == 0) {
            if (downloadCallback != null) {
                downloadCallback.onComplete();
            }
        } else {
            runHandler(downloadInfo, 0, downloadCallback);
        }
    }

    /**
     * Handler i receives a callback that starts handler i+1. With two handlers, i=0 runs
     * FileSizeHandler, its completion runs ThreadHandler at i=1, and that completion reaches i=2,
     * which equals the size, so the outer callback fires. A handler that never calls onComplete
     * halts the chain.
     */
    public final void runHandler(final DownloadInfo downloadInfo, final int i, final DownloadCallback downloadCallback) {
        // A negative index is also treated as the end of the chain.
        if (i == this.handlers.size() || i < 0) {
            if (downloadCallback != null) {
                downloadCallback.onComplete();
            }
        } else {
            this.handlers.get(i).dispatchDownload(downloadInfo, new DownloadCallback() {
                @Override // unnamed.DownloadCallback
                public void onComplete() {
                    DownloadHandlerChain.this.runHandler(downloadInfo, i + 1, downloadCallback);
                }
            });
        }
    }
}
