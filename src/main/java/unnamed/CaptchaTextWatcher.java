/*
 * Each constructor hands the clear button of one sign-in page type to ClearButtonWatcher, which
 * holds the text-watching behaviour.
 */
package unnamed;

import com.qihoo360.accounts.ui.v.FindPwdByMobileCaptchaView;
import com.qihoo360.accounts.ui.v.LoginView;
import com.qihoo360.accounts.ui.v.RegisterDownSmsCaptchaView;
import com.qihoo360.accounts.ui.v.RegisterDownSmsView;
import com.qihoo360.accounts.ui.v.RegisterEmailView;

/**
 * Shows the captcha field's clear button of a sign-in page only while the field has text.
 */
public class CaptchaTextWatcher extends ClearButtonWatcher {
    /**
     * The button field is read once here, so it must already exist when the watcher is made.
     */
    public CaptchaTextWatcher(LoginView view) {
        super(view.deleteCaptchaButton);
    }

    public CaptchaTextWatcher(RegisterDownSmsView view) {
        super(view.deleteCaptchaButton);
    }

    public CaptchaTextWatcher(RegisterEmailView view) {
        super(view.deleteCaptchaButton);
    }

    public CaptchaTextWatcher(RegisterDownSmsCaptchaView view) {
        // This page's button field is deleteButton, unlike the deleteCaptchaButton the other pages
        // use.
        super(view.deleteButton);
    }

    public CaptchaTextWatcher(FindPwdByMobileCaptchaView view) {
        super(view.deleteCaptchaButton);
    }
}
