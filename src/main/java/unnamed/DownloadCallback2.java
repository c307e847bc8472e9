/*
 * Waits on the download prompt of a result-list app: confirming hands the item's info to the
 * shared apk download manager, and cancelling does nothing.
 */
package unnamed;

import com.talrobex.function.download.mgr.ApkDownloadMgr;

/**
 * Starts the download of a result-list app once the user agreed.
 */
public class DownloadCallback2 implements AppDownloadTask.Callback {
    public final AppDownloadTask task;
    public final AdListItem item;

    public DownloadCallback2(AppDownloadTask task, AdListItem item) {
        this.task = task;
        this.item = item;
    }

    @Override
    public void onConfirm() {
        ApkDownloadMgr.getInstance().download(item.itemInfo, true);
    }

    @Override
    public void onCancel() {
    }
}
