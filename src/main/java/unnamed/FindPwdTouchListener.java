/*
 * On any touch, asks UiHelper to show the keyboard for the view's password input and toggle the
 * soft input.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.qihoo360.accounts.ui.v.FindPwdByMobileCaptchaView;

 public class FindPwdTouchListener implements View.OnTouchListener {
        public final FindPwdByMobileCaptchaView view;

        public FindPwdTouchListener(FindPwdByMobileCaptchaView view) {
            this.view = view;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // No Care the event.What the source is;
            UiHelper.showKeyboard(view.passwordInput);
            UiHelper.toggleSoftInput(view.appContext, (View) view.passwordInput);
            // Returning false leaves the event unconsumed, so the touched view still handles it.
            return false;
        }
    }
