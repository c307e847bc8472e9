/*
 * Connects the red-envelope page to its download dialog: continue and dismiss need nothing, a
 * finished download sets the page's downloaded flag, and give up opens the page's confirmation
 * dialog instead of stopping the download.
 */
package unnamed;

import com.talrobex.battery.business.m.luckymoney.RedEnvelopeTaskActivity;

/**
 * Buttons of the task download dialog on the red-envelope page: giving up asks once more.
 */
public class DownloadListener2 implements DownloadDialog.Listener {
    public final RedEnvelopeTaskActivity activity;

    public DownloadListener2(RedEnvelopeTaskActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onContinue() {
    }

    @Override
    public void onDismiss() {
    }

    /** The page's task counts as downloaded, so it unpacks once the app is installed. */
    @Override
    public void onDownloaded() {
        activity.downloaded = true;
    }

    @Override
    public void onGiveUp() {
        activity.showGiveUpDialog();
    }
}
