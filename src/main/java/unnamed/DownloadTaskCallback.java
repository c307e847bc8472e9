/*
 * Forwards start and query requests to the DownloadService it was built with, returning the
 * service's query answer unchanged.
 */
package unnamed;

import android.os.RemoteException;

import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

public final class DownloadTaskCallback extends ServiceStubBase {
    public final DownloadService service;

    public DownloadTaskCallback(DownloadService service) {
        this.service = service;
    }

    public void startDownload(DownloadInfo info) throws RemoteException {
        try {
            this.service.start(info);
        } catch (BaseException e) {
            // Wrapping keeps the checked BaseException out of this method's throws clause, which
            // names only RemoteException.
            throw new IllegalArgumentException(e);
        }
    }

    public boolean queryDownload(DownloadInfo info) throws RemoteException {
        return this.service.query(info);
    }
}
