/*
 * A row for one package file, wrapping its TrashInfo. Selection is copied into
 * trashInfo.isSelected, and the installed check runs lazily once, with the result cached in
 * installState.
 */
package unnamed;

import android.content.pm.PackageManager;

import com.qihoo.cleandroid.sdk.i.trashclear.TrashInfo;

/**
 * A package file in the installation-package list. installState caches whether its app is
 * installed; null means "look it up again".
 */
public class InstallPkgItem extends PkgInfo {
    public TrashInfo trashInfo;
    public boolean isSelected;
    public Boolean installState;

    public InstallPkgItem(TrashInfo trashInfo) {
        this.trashInfo = trashInfo;
    }

    public boolean isInstalled() {
        // The package manager is asked only on the first call. Setting installState back to null
        // forces a fresh check, for example after an install or uninstall.
        if (installState == null) {
            installState = isAppInstalled(trashInfo);
        }
        return installState;
    }

    /** True when the package of this file is installed on the device. */
    public static boolean isAppInstalled(TrashInfo info) {
        // A missing info or package name counts as not installed instead of failing.
        if (info == null || info.packageName == null) {
            return false;
        }
        try {
            // NameNotFoundException means the package is absent. AppContext2.application must
            // already be set before this runs.
            AppContext2.application.getPackageManager().getPackageInfo(info.packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Selects or unselects the package; the clean removes the selected files. */
    public void setSelected(boolean selected) {
        isSelected = selected;
        if (trashInfo != null) {
            // Keeping trashInfo in step is what lets the clean see the choice. With a null
            // trashInfo, only the row's own flag changes.
            trashInfo.isSelected = selected;
        }
    }

    @Override
    public int getItemType() {
        return TYPE_PACKAGE;
    }
}
