/*
 * Builds its content in code: a padded vertical column holding a title and a message text view,
 * set as the dialog's content at full width and wrapped height. Subclasses fill in the texts and
 * call addButton once per action; the buttons land below the message in the order they are added.
 */
package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A simple column dialog of the red-envelope pages: a title, a message and buttons added by the
 * subclass.
 */
public class TaskDialog extends DialogHolder {
    public final LinearLayout column;
    public final TextView titleView;
    public final TextView messageView;

    public TaskDialog(Context context) {
        super(context, 0);
        // 16 dp converted to pixels for this screen's density, used on all four sides.
        int padding = AppContext2.dpToPxWithContext(context, 16);
        column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setGravity(Gravity.CENTER_HORIZONTAL);
        column.setPadding(padding, padding, padding, padding);
        titleView = new TextView(context);
        // setTextSize(float) takes scaled pixels, so 18 and 14 follow the user's font-size
        // setting.
        titleView.setTextSize(18);
        messageView = new TextView(context);
        messageView.setTextSize(14);
        column.addView(titleView);
        column.addView(messageView);
        setContentView(column, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /** Adds a button at the bottom of the column. */
    public final Button addButton() {
        Button button = new Button(getContext());
        // Full-width params make every button span the column; it is added after the title and
        // message, so it sits below them.
        column.addView(button, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return button;
    }
}
