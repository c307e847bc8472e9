/*
 * Touch listener that moves focus to a password field and shows the keyboard, then lets the event
 * continue. The convenience constructors take a registration view as host and its passwordEdit as
 * the field.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.qihoo360.accounts.ui.v.RegisterDownSmsView;
import com.qihoo360.accounts.ui.v.RegisterUpSmsView;

/**
 * A touch on the password row of a registration page focuses the password field and opens the
 * keyboard.
 */
public class PasswordLayoutTouchListener implements View.OnTouchListener {
    public final View host;
    public final EditText field;

    /**
     * host supplies the Context for the keyboard call; field receives the focus.
     */
    public PasswordLayoutTouchListener(View host, EditText field) {
        this.host = host;
        this.field = field;
    }

    public PasswordLayoutTouchListener(RegisterDownSmsView view) {
        this(view, view.passwordEdit);
    }

    public PasswordLayoutTouchListener(RegisterUpSmsView view) {
        this(view, view.passwordEdit);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Focus comes first, so the keyboard opens for the password field.
        ViewUtils.requestFocus(field);
        ViewUtils.showSoftInput(host.getContext(), field);
        // Not consumed, so the touched view still handles the event.
        return false;
    }
}
