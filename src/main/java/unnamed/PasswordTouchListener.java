/*
 * Adds a LoginView constructor to PasswordLayoutTouchListener, using the view as host and its
 * passwordEdit as the field.
 */
package unnamed;

import com.qihoo360.accounts.ui.v.LoginView;

/**
 * A touch on the password row of the login page focuses the password field and opens the keyboard.
 */
public class PasswordTouchListener extends PasswordLayoutTouchListener {

    public PasswordTouchListener(LoginView view) {
        super(view, view.passwordEdit);
    }
}
