/*
 * TaskDialog extended in its constructor with a subtitle and one action button.
 */
package unnamed;

import android.content.Context;
import android.widget.Button;
import android.widget.TextView;

/**
 * Shows the reward of a red-envelope task, with an action button (e.g. watch a video for more).
 */
public class RewardDialog extends TaskDialog {
    public final TextView subTitleView;
    public final Button actionButton;

    public RewardDialog(Context context) {
        super(context);
        subTitleView = new TextView(context);
        // Index 1 places the subtitle right after the column's first child.
        column.addView(subTitleView, 1);
        // setMessage only writes the inherited message view; the subtitle and button are reached
        // through their fields.
        actionButton = addButton();
    }

    public void setMessage(String message) {
        messageView.setText(message);
    }
}
