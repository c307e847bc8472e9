/*
 * Chain step that, when proceed is called, hands its stored download info and the next step to the
 * handler. It never calls next itself; only the handler receives it.
 */
package unnamed;

import com.ss.android.socialbase.downloader.model.DownloadInfo;

public class DownloadCompleteAction implements ChainStep {

    public final ThreadHandler componentElement;
    public final DownloadInfo downloadInfo;
    public final ChainStep next;

    public DownloadCompleteAction(ThreadHandler componentElement, DownloadInfo downloadInfo, ChainStep nextElement) {
        this.componentElement = componentElement;
        this.downloadInfo = downloadInfo;
        next = nextElement;
    }

    @Override
    public void proceed() {
        componentElement.handle(downloadInfo, next);
    }
}
