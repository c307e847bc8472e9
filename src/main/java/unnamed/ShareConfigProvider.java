/*
 * Holds two config-driven features. getShareInfo turns the share JSON object into a LoadRequest.
 * The update check runs through checkRunnable, which starts UpdateCheckTask; the task's background
 * step compares app_update.version_code with the installed version. On the main thread it closes
 * loadingDialog, clears isChecking and checkTask, then either toasts that the app is current or
 * calls startDownload. startDownload enqueues the APK with DownloadManager and installs it when
 * the matching completion broadcast arrives.
 */
package unnamed;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.power.sjsdzj1sdlja.R;

import org.json.JSONObject;

import java.io.File;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Reads the share invitation from the app configuration, and checks for an app update: the
 * "app_update" configuration object (version_code, url) names a newer build, which is then
 * downloaded through the system download manager and handed to the installer.
 */
public class ShareConfigProvider {
    public Activity activity;
    /**
     * Cleared in onPostExecute when a check ends.
     */
    public final AtomicBoolean isChecking = new AtomicBoolean(false);
    public AsyncTask checkTask;
    public LoadingDialog loadingDialog;
    public DownloadTask2 downloadTask;

    /**
     * Runs the update check; posted one second after the user taps "check for updates".
     */
    public final Runnable checkRunnable = new Runnable() {
        @Override
        public void run() {
            // execute returns the task itself; it is kept in checkTask until onPostExecute clears
            // it.
            checkTask = new UpdateCheckTask().execute();
        }
    };

    /**
     * The configured share invitation, or null when none is configured.
     */
    public static LoadRequest getShareInfo() {
        // optJSONObject gives null for a missing or non-object share value, hence the null return.
        JSONObject share = ConfigManager.instance.getConfig().optJSONObject("share");
        if (share == null) {
            return null;
        }
        return LoadRequest.fromJson(share);
    }

    /**
     * Reads the configured update in the background and reports the result on the main thread.
     */
    public class UpdateCheckTask extends AsyncTask<Void, Void, String> {
        @Override
        protected String doInBackground(Void... voids) {
            JSONObject update = ConfigManager.instance.getConfig().optJSONObject("app_update");
            if (update == null) {
                return null;
            }
            // Missing keys fall back to version 0 and an empty URL, and both fail the test below.
            // For example, version_code 12 against an installed 11 with a URL set returns the URL;
            // 11 against 11 returns null.
            int versionCode = update.optInt("version_code", 0);
            String url = update.optString("url", "");
            if (versionCode > AppContext2.appConfig.versionCode && !TextUtils.isEmpty(url)) {
                return url;
            }
            return null;
        }

        @Override
        protected void onPostExecute(String url) {
            isChecking.set(false);
            checkTask = null;
            // The dialog may never have been shown or may already be closed, hence the checks
            // before dismiss.
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            if (url == null) {
                AppContext2.showToastById(R.string.settings_update_latest);
            } else {
                startDownload(url);
            }
        }
    }

    /**
     * Downloads the update and installs it once the download manager reports it complete.
     */
    public final void startDownload(String url) {
        Context context = AppContext2.context;
        // The download always goes to this fixed name in the app's external files directory. Any
        // earlier file there is deleted first, so each download starts from no file.
        final File apk = new File(context.getExternalFilesDir(null), "update.apk");
        if (apk.exists()) {
            apk.delete();
        }
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        if (manager == null) {
            return;
        }
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setDestinationUri(Uri.fromFile(apk));
        // enqueue returns the download's id. The receiver compares against it, so only this
        // download's completion triggers the install.
        final long id = manager.enqueue(request);
        downloadTask = new DownloadTask2();
        downloadTask.receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The default of -1 never matches an id from enqueue, so a broadcast without the
                // extra is ignored.
                if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1L) == id) {
                    AppContext2.installPackage(apk.getAbsolutePath());
                }
            }
        };
        context.registerReceiver(downloadTask.receiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }
}
