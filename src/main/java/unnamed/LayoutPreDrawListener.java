/*
 * Waits until the account row has been measured, then gives the account field's dropdown that
 * row's width and a fixed height from resources, and unregisters itself.
 */
package unnamed;

import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.qihoo360.accounts.R;
import com.qihoo360.accounts.ui.v.RegisterEmailView;

/**
 * Sizes the account suggestions of the e-mail registration page to its account row once that row
 * has been measured, then removes itself.
 */
public class LayoutPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    public final RegisterEmailView view;
    public final RelativeLayout anchorLayout;

    public LayoutPreDrawListener(RegisterEmailView view, RelativeLayout anchorLayout) {
        this.view = view;
        this.anchorLayout = anchorLayout;
    }

    @Override
    public boolean onPreDraw() {
        // A width of 0 means the row is not measured yet; the listener stays registered and tries
        // again on the next pre-draw.
        if (anchorLayout.getMeasuredWidth() == 0) {
            return true;
        }
        view.accountEdit.setDropDownWidth(anchorLayout.getMeasuredWidth());
        view.accountEdit.setDropDownHeight((int) view.getResources().getDimension(
                R.dimen.qihoo_accounts_autocompletetext_dropdown_height));
        anchorLayout.getViewTreeObserver().removeOnPreDrawListener(this);
        // Returning true always lets the draw go ahead; because the listener has removed itself,
        // the sizes are set only once.
        return true;
    }
}
