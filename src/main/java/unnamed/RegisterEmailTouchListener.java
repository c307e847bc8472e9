/*
 * On any touch it moves focus to the register view's password field and opens the soft keyboard
 * for it.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.qihoo360.accounts.ui.v.RegisterEmailView;

public class RegisterEmailTouchListener implements View.OnTouchListener {
    public final RegisterEmailView view;

    public RegisterEmailTouchListener(RegisterEmailView view) {
        this.view = view;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        ViewUtils.requestFocus(this.view.passwordEdit);
        ViewUtils.showSoftInput(this.view.context, this.view.passwordEdit);
        // Returning false leaves the event unconsumed, so the touched view still handles it
        // normally.
        return false;
    }
}
