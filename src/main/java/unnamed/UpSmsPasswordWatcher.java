/*
 * Binds the shared clear-button watcher to the registration view's password delete button.
 */
package unnamed;

import com.qihoo360.accounts.ui.v.RegisterUpSmsView;

/**
 * Shows the password field's clear button of the SMS-sending registration page only while it has
 * text.
 */
public class UpSmsPasswordWatcher extends ClearButtonWatcher {
    public UpSmsPasswordWatcher(RegisterUpSmsView view) {
        super(view.deletePasswordButton);
    }
}
