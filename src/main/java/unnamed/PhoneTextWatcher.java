/*
 * Passes the SMS registration view's deleteTelButton to the clear-button watcher parent, which
 * shows or hides it from the field's text.
 */
package unnamed;

import com.qihoo360.accounts.ui.v.RegisterDownSmsView;

/**
 * Shows the phone field's clear button of the SMS registration page only while it has text.
 */
public class PhoneTextWatcher extends ClearButtonWatcher {
    public PhoneTextWatcher(RegisterDownSmsView view) {
        super(view.deleteTelButton);
    }
}
