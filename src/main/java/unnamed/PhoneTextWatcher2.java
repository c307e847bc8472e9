/*
 * Passes the find-password view's deletePhoneButton to the clear-button watcher parent, which
 * shows or hides it from the field's text.
 */
package unnamed;

import com.qihoo360.accounts.ui.v.FindPwdByMobileView;

/**
 * Shows the phone field's clear button of the find-password page only while it has text.
 */
public class PhoneTextWatcher2 extends ClearButtonWatcher {
    public PhoneTextWatcher2(FindPwdByMobileView view) {
        super(view.deletePhoneButton);
    }
}
