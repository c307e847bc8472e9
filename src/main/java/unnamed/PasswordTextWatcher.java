/*
 * Constructors only. Each passes the deletePasswordButton of one sign-in view to
 * ClearButtonWatcher, which shows or hides it. Attaching the watcher to the matching password
 * field is left to the caller.
 */
package unnamed;

import com.qihoo360.accounts.ui.v.FindPwdByMobileCaptchaView;
import com.qihoo360.accounts.ui.v.LoginView;
import com.qihoo360.accounts.ui.v.RegisterDownSmsView;
import com.qihoo360.accounts.ui.v.RegisterEmailView;

/**
 * Shows the password field's clear button of a sign-in page only while the field has text.
 */
public class PasswordTextWatcher extends ClearButtonWatcher {
    public PasswordTextWatcher(LoginView view) {
        super(view.deletePasswordButton);
    }

    public PasswordTextWatcher(RegisterDownSmsView view) {
        super(view.deletePasswordButton);
    }

    public PasswordTextWatcher(RegisterEmailView view) {
        super(view.deletePasswordButton);
    }

    public PasswordTextWatcher(FindPwdByMobileCaptchaView view) {
        super(view.deletePasswordButton);
    }
}
