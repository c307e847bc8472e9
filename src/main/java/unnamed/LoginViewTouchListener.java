/*
 * On any touch, hides the soft keyboard for the login view's account field, once through the text
 * view and once through the view's context. It returns false, so the event is not consumed and
 * still reaches the touched view.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.qihoo360.accounts.ui.v.LoginView;

public class LoginViewTouchListener implements View.OnTouchListener {
    public final LoginView view;

    public LoginViewTouchListener(LoginView loginView) {
        this.view = loginView;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        UiHelper.hideSoftInput(this.view.accountEdit.getTextView());
        LoginView loginView = this.view;
        UiHelper.hideSoftInputFrom(loginView.context, (View) loginView.accountEdit.getTextView());
        return false;
    }
}
