/*
 * Makes a touch anywhere on the account row focus the account field and open the keyboard for it.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.qihoo360.accounts.ui.v.RegisterEmailView;

/**
 * A touch on the account row of the e-mail registration page focuses the account field and opens
 * the keyboard.
 */
public class LayoutTouchListener implements View.OnTouchListener {
    public final View host;
    public final EditText field;

    public LayoutTouchListener(RegisterEmailView view) {
        this.host = view;
        // The field is the account editor's inner text view, read once when the listener is made.
        this.field = view.accountEdit.getTextView();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        ViewUtils.requestFocus(field);
        ViewUtils.showSoftInput(host.getContext(), field);
        // Not consumed, so the touched view still handles the event.
        return false;
    }
}
