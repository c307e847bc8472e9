/*
 * Download starts go through the browser activity. The url and MIME type are stored on it first,
 * then the download is requested at once or after a storage-permission prompt. On API 29 and above
 * no permission check is made.
 */
package unnamed;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.webkit.DownloadListener;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.talrobex.battery.business.ui.TalrobexBrowserActivity;

/**
 * A download link in the browser page: downloaded into the public Downloads folder, after asking
 * for the storage permission where the system still needs it (request 10029).
 */
public class WebDownloadListener implements DownloadListener {
    public final TalrobexBrowserActivity activity;

    public WebDownloadListener(TalrobexBrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
            long contentLength) {
        // Stored before the permission check, so they stay on the activity even when the download
        // has to wait for the user's answer.
        activity.downloadUrl = url;
        activity.mimeType = mimetype;
        if (Build.VERSION.SDK_INT >= 29
                || ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            TalrobexBrowserActivity.requestDownload(activity, url, mimetype);
        } else {
            // Nothing downloads here. The answer arrives in the activity's permission result under
            // request code 10029.
            ActivityCompat.requestPermissions(activity,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 10029);
        }
    }
}
