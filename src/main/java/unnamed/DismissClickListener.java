/*
 * Closes the landing-page dialog and reports a "give up" click with the dialog's stat info.
 */
package unnamed;

import android.view.View;

/**
 * 取消点击事件
 *
 */

public class DismissClickListener implements View.OnClickListener {

    public final LandingPageAppDialog dialog;

    public DismissClickListener(LandingPageAppDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        CryptoUtils.report("lp_app_dialog_click_giveup", dialog.statInfo);
    }
}
