/*
 * A touch listener built from the find-password view. On every touch it focuses that view's phone
 * input and asks for the soft keyboard, using the view's context.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.qihoo360.accounts.ui.v.FindPwdByMobileView;

/**
 * A touch on the phone row of the find-password page focuses the phone field and opens the
 * keyboard.
 */
public class PhoneTouchListener implements View.OnTouchListener {
    public final View host;
    public final EditText field;

    public PhoneTouchListener(FindPwdByMobileView view) {
        this.host = view;
        // The field is read once, here, so if the view's phoneInput is replaced later, this
        // listener keeps the old field.
        this.field = view.phoneInput;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        ViewUtils.requestFocus(field);
        ViewUtils.showSoftInput(host.getContext(), field);
        // Not consumed, so the touched view still handles the event.
        return false;
    }
}
