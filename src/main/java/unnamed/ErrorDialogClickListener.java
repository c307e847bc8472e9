/*
 * Handles clicks in the add-accounts error dialog of one LoginView. The title icon and cancel only
 * close it; OK closes it and then, for two codes, opens the e-mail activation page or starts an
 * app, falling back to a URL.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;

import com.qihoo360.accounts.R;
import com.qihoo360.accounts.ui.v.LoginView;

public class ErrorDialogClickListener implements View.OnClickListener {

    /**
     * Set once at construction; only 20109 and 155000 do anything after OK, and every other value
     * just closes the dialog.
     */
    public final int code;
    public final LoginView view;

    public ErrorDialogClickListener(LoginView view, int code) {
        this.view = view;
        this.code = code;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.add_accounts_dialog_error_title_icon
                || id == R.id.add_accounts_dialog_error_cancel_btn) {
            view.dismissDialog();
        } else if (id == R.id.add_accounts_dialog_error_ok_btn) {
            // Dismissal comes first in every OK branch, so the dialog is gone before any page
            // switch or launch.
            view.dismissDialog();
            if (code == 20109) {
                // the e-mail account still has to be activated
                ViewUtils.lastAccount = view.accountEdit.getText().toString();
                view.switchPage("regist_email_active", null, false);
            } else if (code == 155000) {
                // launch the msec app if installed, otherwise open the URL
                Context context = view.context;
                // Stays false when there is no launch intent or when anything in the try throws,
                // including startActivity, so both cases open the URL instead.
                boolean found = false;
                try {
                    PackageManager pm = context.getPackageManager();
                    Intent i = pm.getLaunchIntentForPackage("com.qihoo.quc.msec");
                    if (i != null) {
                        context.startActivity(i);
                        found = true;
                    }
                } catch (final Throwable ignore) {
                }
                if (!found) {
                    context = view.context;
                    // This launch is outside any try, so a throw here leaves onClick.
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(ViewUtils.downloadUrl));
                    context.startActivity(i);
                }
            }
        }
    }
}
