/*
 * Dialog that shows an app name, a list of key/value description rows, and cancel and install
 * buttons for a package. Clicks first pass a fast-click guard. Cancel only dismisses. Install
 * starts a verified install of the callback's trash entry path and marks that package as
 * installing, then dismisses. callback is set from outside; when it or its trashInfo is null,
 * install only dismisses.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.power.sjsdzj1sdlja.R;
import com.qihoo.cleandroid.sdk.i.trashclear.TrashInfo;

public class InstallPkgDescDialog extends DialogHolder implements View.OnClickListener {
    public TextView appNameView;
    public LinearLayout descContainer;
    public InstallPkgItem callback;
    public InstallPkgDescDialog(Context context) {
        super(context, R.style.common_dialog);
        setContentView(R.layout.dialog_install_pkg_des);
        appNameView = findViewById(R.id.tv_install_pkg_dialog_app_name);
        descContainer = findViewById(R.id.ll_install_pkg_des);
        findViewById(R.id.btn_cancel_install).setOnClickListener(this);
        findViewById(R.id.btn_install_pkg).setOnClickListener(this);
    }

    /**
     * Inflates one row with a null parent, so the row root's layout params from XML are not
     * applied. The row is returned unattached and is not added to descContainer here.
     */
    public final View createDescriptionItem(LayoutInflater inflater, String key, String value) {
        View item = inflater.inflate(R.layout.item_install_pkg_des, null);
        TextView desTitle = item.findViewById(R.id.tv_install_pkg_dialog_pkg_des);
        TextView desContent = item.findViewById(R.id.tv_install_pkg_dialog_pkg_des_content);
        desTitle.setText(key);
        desContent.setText(value);
        return item;
    }

    @Override
    public void onClick(View v) {
        // A tap that ClickGuard reports as too fast is ignored before any button logic, so a quick
        // double tap cannot start the install twice.
        if (ClickGuard.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.btn_cancel_install:
                dismiss();
                break;
            case R.id.btn_install_pkg:
                if (callback != null && callback.trashInfo != null) {
                    AppContext2.installApkVerified(callback.trashInfo.path, callback.trashInfo.packageName, true, false);
                    // The installing mark uses the same package name passed to the install call
                    // just before it.
                    ApkInstaller.markInstalling(callback.trashInfo.packageName);
                }
                // Dismisses whether or not an install was started.
                dismiss();
                break;
        }
    }
}
