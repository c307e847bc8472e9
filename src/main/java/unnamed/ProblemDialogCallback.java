/*
 * Dismiss listener that sets ProblemDialogManager.dialog back to null whenever the pop-up closes,
 * however it was dismissed.
 */
package unnamed;

import android.widget.PopupWindow;

/**
 * Forgets the "having problems?" pop-up once it has closed, so the next tap opens a new one.
 */
public class ProblemDialogCallback implements PopupWindow.OnDismissListener {
    public final ProblemDialogManager manager;

    public ProblemDialogCallback(ProblemDialogManager manager) {
        this.manager = manager;
    }

    @Override
    public void onDismiss() {
        manager.dialog = null;
    }
}
