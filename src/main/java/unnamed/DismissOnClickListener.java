/*
 * Click listener that dismisses the dialog it was constructed with whenever its view is clicked.
 */
package unnamed;

import android.view.View;

public class DismissOnClickListener implements View.OnClickListener {
    public final AppDialog dialog;

    public DismissOnClickListener(AppDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
