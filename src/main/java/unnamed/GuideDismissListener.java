/*
 * When the dialog is dismissed, marks the owning guide item as not shown and stores false under
 * sp_key_guide_need_wx.
 */
package unnamed;

import android.content.DialogInterface;

public class GuideDismissListener implements DialogInterface.OnDismissListener {

    public final GuideItem owner;

    public GuideDismissListener(GuideItem owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        owner.shown = false;
        SpHelper.putBoolean("sp_key_guide_need_wx", false, null);
    }
}
