/*
 * Shows a task dialog with a progress bar and two buttons, and downloads the apk once, on the
 * first show. download runs on a shared executor, writes the body into the download directory and
 * posts progress, the final result and any failure to the main thread. When it finishes it tells
 * the listener and, if autoInstall is set, marks the package and asks the system to install it;
 * the receiver closes the dialog when that package appears.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads a task's apk with its progress shown, then asks the system to install it; once the
 * package is installed the dialog closes. The user may hide it (the download goes on) or give up.
 */
public class DownloadDialog extends TaskDialog {

    /** Buttons and closing of the dialog. */
    public interface Listener {
        void onContinue();

        void onDismiss();

        void onGiveUp();

        /** The apk has been saved. */
        default void onDownloaded() {
        }
    }

    public final String url;
    public final String packageName;
    public final String fileName;
    public final boolean autoInstall;
    public final Listener listener;
    public final TextView contentView;
    public final ProgressBar progressBar;
    public boolean isRedEnvelope;
    /**
     * Set on the first show, so a dialog that was hidden with continue and shown again does not
     * download twice.
     */
    public boolean started;

    /** Closes the dialog when the task's package has been installed. */
    public final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Uri data = intent.getData();
            // For package broadcasts the scheme-specific part of the data is the package name;
            // other packages and empty data are ignored.
            String installed = data == null ? null : data.getSchemeSpecificPart();
            if (!TextUtils.isEmpty(installed) && TextUtils.equals(installed, packageName)) {
                ApkInstaller.onPackageAdded(installed);
                if (isShowing()) {
                    dismiss();
                }
            }
        }
    };

    public DownloadDialog(Context context, String url, String packageName, String fileName, boolean isRedEnvelope,
            boolean autoInstall, Listener listener) {
        super(context);
        this.url = url;
        this.packageName = packageName;
        this.fileName = fileName;
        this.isRedEnvelope = isRedEnvelope;
        this.autoInstall = autoInstall;
        this.listener = listener;
        // messageView, column and titleView come from TaskDialog; the progress bar is horizontal,
        // runs from 0 to 100 and is added to that column.
        contentView = messageView;
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        column.addView(progressBar);
        Button continueButton = addButton();
        continueButton.setText(com.power.sjsdzj1sdlja.R.string.download_continue);
        Button giveUpButton = addButton();
        giveUpButton.setText(com.power.sjsdzj1sdlja.R.string.download_delete_give_up);
        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // hide keeps the dialog and its download alive, unlike dismiss, so onDismiss is
                // not called here.
                hide();
                if (listener != null) {
                    listener.onContinue();
                }
            }
        });
        giveUpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Giving up leaves closing the dialog to the listener.
                if (listener != null) {
                    listener.onGiveUp();
                }
            }
        });
        setOnDismissListener(dialog -> {
            if (listener != null) {
                listener.onDismiss();
            }
        });
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setProgress(int progress) {
        progressBar.setProgress(progress);
    }

    /** Shows the dialog and starts the download the first time. */
    public void showDialog() {
        show();
    }

    @Override
    public void show() {
        super.show();
        // An empty url shows the dialog without downloading.
        if (!started && !TextUtils.isEmpty(url)) {
            started = true;
            ExecutorHolder.getExecutor().execute(this::download);
        }
    }

    /** Runs on a background thread; progress and the result come back on the main thread. */
    public final void download() {
        File file = new File(CommonUtils.getDownloadDir(), fileName);
        // try-with-resources closes the response; a failed status or a missing body throws, so the
        // catch below handles it like a network error.
        try (Response response = CacheTagCleaner.getClient().newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                throw new java.io.IOException("http " + response.code());
            }
            long total = response.body().contentLength();
            long done = 0;
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    done += read;
                    // With an unknown length (contentLength -1), no progress is posted until the
                    // final 100. The long product cannot overflow: 2,500,000 of 10,000,000 bytes
                    // gives 25. A post is made for every chunk read, up to 8 KB each.
                    if (total > 0) {
                        final int progress = (int) (done * 100 / total);
                        MainThread2.post(() -> setProgress(progress));
                    }
                }
            }
            // Runs only after both streams have closed, so the file is fully written before the
            // install is requested, and ApkInstaller is told of the package before that request.
            MainThread2.post(() -> {
                setProgress(100);
                if (listener != null) {
                    listener.onDownloaded();
                }
                if (autoInstall) {
                    ApkInstaller.markInstalling(packageName);
                    AppContext2.installApk(file.getAbsolutePath(), packageName);
                }
            });
        } catch (Exception e) {
            Logger.log("red_envelope", "download failed", url, e);
            // On any failure the user sees a toast and a showing dialog is dismissed, which also
            // calls the listener's onDismiss.
            MainThread2.post(() -> {
                AppContext2.showToastById(com.power.sjsdzj1sdlja.R.string.money_app_download_failed);
                if (isShowing()) {
                    dismiss();
                }
            });
        }
    }
}
