/*
 * Handles the back dialog's install, exit and cancel actions; install and exit send a tracking
 * event with the ad info before acting.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;

public class DialogClickHandler implements BackDialog.DialogListener {

    public final DialogPresenter presenter;
    public final DialogPresenter.ExitListener listener;
    public final Context context;
    public final DialogCallback callback;
    public final AdInfo adInfo;

    public DialogClickHandler(DialogPresenter presenter, AdInfo adInfo, Context context, DialogCallback callback, DialogPresenter.ExitListener listener) {
        this.presenter = presenter;
        this.adInfo = adInfo;
        this.context = context;
        this.callback = callback;
        this.listener = listener;
    }

    @Override
    public void onInstall(DialogInterface dialogInterface) {
        AdTracker.Holder.INSTANCE.sendEvent(null, "backdialog_install", null, adInfo);
        // The install runs before the dialog is dismissed, and it uses the context and the
        // callback id from the constructor.
        InstallHelper.install(context, (int) callback.id);
        dialogInterface.dismiss();
    }

    @Override
    public void onExit(DialogInterface dialogInterface) {
        AdTracker.Holder.INSTANCE.sendEvent(null, "backdialog_exit", null, adInfo);
        // The exit listener runs before the presenter is closed and the dialog is dismissed.
        if (this.listener != null) {
            this.listener.onExit();
        }
        presenter.close("");
        dialogInterface.dismiss();
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        // Only closes the presenter: no event is sent, no exit listener runs and the dialog is not
        // dismissed here.
        presenter.close("");
    }
}
