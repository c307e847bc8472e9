/*
 * Clears focus from the find-password view's captcha input and hides its soft keyboard on every
 * touch.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.qihoo360.accounts.ui.v.FindPwdByMobileCaptchaView;

public class ClearFocusTouchListener implements View.OnTouchListener {
    public final FindPwdByMobileCaptchaView view;

    public ClearFocusTouchListener(FindPwdByMobileCaptchaView view) {
        this.view = view;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        ViewUtils.clearFocus(this.view.captchaInput);
        ViewUtils.hideSoftInput(this.view.appContext, this.view.captchaInput);
        // Returning false leaves the event unconsumed, so the touched view still handles it.
        return false;
    }
}
