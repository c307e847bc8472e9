/*
 * Sets the account field's drop-down width to anchorLayout's measured width and its height to a
 * fixed dimension once layout has run, then unregisters itself.
 */
package unnamed;

import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.qihoo360.accounts.R;
import com.qihoo360.accounts.ui.v.LoginView;

/**
 * 定义：弹出层宽高与布局匹配。
 */
public class DropDownSizer implements ViewTreeObserver.OnPreDrawListener {

    public final LoginView loginView;
    public final RelativeLayout anchorLayout;

    public DropDownSizer(LoginView loginView, RelativeLayout anchorLayout) {
        this.loginView = loginView;
        this.anchorLayout = anchorLayout;
    }

    @Override
    public boolean onPreDraw() {
        // A width of 0 means the layout is not measured yet; returning true lets the frame draw
        // and keeps the listener for the next pass.
        if (anchorLayout.getMeasuredWidth() == 0) {
            return true;
        }
        loginView.accountEdit.setDropDownWidth(anchorLayout.getMeasuredWidth());
        loginView.accountEdit.setDropDownHeight((int) loginView.getResources().getDimension(
                R.dimen.qihoo_accounts_autocompletetext_dropdown_height));
        // Removing itself makes the sizing run only once, so the listener must have been
        // registered on anchorLayout's own observer.
        anchorLayout.getViewTreeObserver().removeOnPreDrawListener(this);
        return true;
    }

}
