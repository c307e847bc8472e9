/*
 * Shows a confirm dialog on the given activity and passes the pressed button to callback. callback
 * is read only when a button is pressed, so it may be set before or after start. The dialog is
 * kept in shownDialog so that dismiss can close it later.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;

import com.power.sjsdzj1sdlja.R;

/**
 * Asks before an app is downloaded over mobile data; the answer goes to callback.
 */
public class AppDownloadTask {

    /** The user's answer. */
    public interface Callback {
        void onConfirm();

        void onCancel();
    }

    public final Activity activity;
    public Callback callback;

    public AppDownloadTask(Activity activity) {
        this.activity = activity;
    }

    public void start() {
        // Nothing is shown for a finishing activity, and callback is then never called.
        if (activity.isFinishing()) {
            return;
        }
        shownDialog = new AlertDialog.Builder(activity)
                .setMessage(R.string.start_download_recommend_app)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    // With a null callback, either button only closes the dialog.
                    if (callback != null) {
                        callback.onConfirm();
                    }
                })
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> {
                    if (callback != null) {
                        callback.onCancel();
                    }
                })
                .show();
    }

    /** The dialog start() showed, when kept. */
    public android.app.Dialog shownDialog;

    /** Closes the kept dialog, if it is still showing. */
    public void dismiss() {
        if (shownDialog != null && shownDialog.isShowing()) {
            shownDialog.dismiss();
        }
    }
}
