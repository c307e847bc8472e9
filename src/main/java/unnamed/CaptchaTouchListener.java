/*
 * On any touch, focuses the SMS code field and opens the keyboard for it, using the page's
 * context.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.qihoo360.accounts.ui.v.RegisterDownSmsCaptchaView;

/**
 * A touch on the code row of the SMS code page focuses the code field and opens the keyboard.
 */
public class CaptchaTouchListener implements View.OnTouchListener {
    /**
     * The page whose context opens the keyboard; the field is read from it once, at construction.
     */
    public final View host;
    public final EditText field;

    public CaptchaTouchListener(RegisterDownSmsCaptchaView view) {
        this.host = view;
        this.field = view.captchaText;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        ViewUtils.requestFocus(field);
        ViewUtils.showSoftInput(host.getContext(), field);
        // Not consumed, so the touched view still handles the event.
        return false;
    }
}
