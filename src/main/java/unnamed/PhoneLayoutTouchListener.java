/*
 * A touch listener built from the SMS registration view. On every touch it focuses that view's
 * captcha field and asks for the soft keyboard, using the view's context.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.qihoo360.accounts.ui.v.RegisterDownSmsView;

/**
 * A touch on the captcha row of the SMS registration page focuses the captcha field and opens the
 * keyboard.
 */
public class PhoneLayoutTouchListener implements View.OnTouchListener {
    public final View host;
    public final EditText field;

    public PhoneLayoutTouchListener(RegisterDownSmsView view) {
        this.host = view;
        // The field is read once, here, so if the view's captchaEdit is replaced later, this
        // listener keeps the old field.
        this.field = view.captchaEdit;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        ViewUtils.requestFocus(field);
        ViewUtils.showSoftInput(host.getContext(), field);
        // Not consumed, so the touched view still handles the event.
        return false;
    }
}
