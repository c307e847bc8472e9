package unnamed;

import android.content.DialogInterface;

public class GuideDismissListener implements DialogInterface.OnDismissListener {

    public final GuideController owner;

    public GuideDismissListener(GuideController owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        owner.showing = false;
        SpHelper.putBoolean("sp_key_guide_need_wx", false, null);
    }
}
