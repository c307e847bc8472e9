/*
 * Turns a text field's end icon into a clear button that animates in while the field holds text
 * and fades out when it is empty. initialize must run first. It sets the icon, its description and
 * its click handler, registers the change listener and builds showAnimator and hideAnimator. The
 * text watcher and the change listener both use those animators. The listener attaches the watcher
 * to whatever edit text the layout reports.
 */
package unnamed;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;

import com.google.android.material.R$drawable;
import com.google.android.material.R$string;
import com.google.android.material.textfield.TextInputLayout;

public class ClearTextEndIconDelegate extends EndIconDelegate {
    public ValueAnimator hideAnimator;
    /**
     * On non-empty text, the show animation starts only when the layout's g() returns false. On
     * empty text, hiding always runs. Each branch cancels the opposite animator first so the two
     * never run at the same time.
     */
    public final TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void afterTextChanged(@NonNull Editable s) {
            boolean z;
            if (s.length() > 0) {
                z = true;
            } else {
                z = false;
            }
            if (z) {
                if (!ClearTextEndIconDelegate.this.textInputLayout.g()) {
                    ClearTextEndIconDelegate.this.hideAnimator.cancel();
                    ClearTextEndIconDelegate.this.showAnimator.start();
                    return;
                }
                return;
            }
            ClearTextEndIconDelegate.this.showAnimator.cancel();
            ClearTextEndIconDelegate.this.hideAnimator.start();
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    };
    /**
     * Sets icon visibility straight from the current text length, without animation. Removing the
     * watcher before adding it means repeated calls leave one watcher on the edit text, not
     * several.
     */
    public final TextInputLayout.e endIconChangeListener = new TextInputLayout.e() {
        @Override
        public void a(@NonNull TextInputLayout textInputLayout) {
            boolean z;
            EditText editText = textInputLayout.getEditText();
            if (editText.getText().length() > 0) {
                z = true;
            } else {
                z = false;
            }
            textInputLayout.setEndIconVisible(z);
            textInputLayout.setEndIconCheckable(false);
            editText.removeTextChangedListener(ClearTextEndIconDelegate.this.textWatcher);
            editText.addTextChangedListener(ClearTextEndIconDelegate.this.textWatcher);
        }
    };
    public AnimatorSet showAnimator;

    public ClearTextEndIconDelegate(@NonNull TextInputLayout textInputLayout) {
        super(textInputLayout);
    }

    @Override
    public void initialize() {
        this.textInputLayout.setEndIconDrawable(AppCompatResources.getDrawable(this.context, R$drawable.mtrl_ic_cancel));
        TextInputLayout textInputLayout = this.textInputLayout;
        textInputLayout.setEndIconContentDescription(textInputLayout.getResources().getText(R$string.clear_text_end_icon_content_description));
        this.textInputLayout.setEndIconOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the text fires afterTextChanged with length 0, which plays the hide
                // animation.
                ClearTextEndIconDelegate.this.textInputLayout.getEditText().setText((CharSequence) null);
            }
        });
        this.textInputLayout.a(this.endIconChangeListener);
        // Showing plays a 150 ms scale from 0.8 to 1 together with a 100 ms alpha fade from 0 to
        // 1, so the fade finishes first.
        ValueAnimator ofFloat = ValueAnimator.ofFloat(0.8f, 1.0f);
        ofFloat.setInterpolator(AnimationInterpolators.scaleInterpolator);
        ofFloat.setDuration(150L);
        ofFloat.addUpdateListener(new ScaleUpdateListener(this));
        ValueAnimator ofFloat2 = ValueAnimator.ofFloat(0.0f, 1.0f);
        ofFloat2.setInterpolator(AnimationInterpolators.fadeInterpolator);
        ofFloat2.setDuration(100L);
        ofFloat2.addUpdateListener(new AlphaUpdateListener(this));
        AnimatorSet animatorSet = new AnimatorSet();
        this.showAnimator = animatorSet;
        animatorSet.playTogether(ofFloat, ofFloat2);
        this.showAnimator.addListener(new EndIconAnimatorListener(this));
        // Hiding only fades alpha from 1 to 0 over 100 ms, with no scale step.
        ValueAnimator ofFloat3 = ValueAnimator.ofFloat(1.0f, 0.0f);
        ofFloat3.setInterpolator(AnimationInterpolators.fadeInterpolator);
        ofFloat3.setDuration(100L);
        ofFloat3.addUpdateListener(new AlphaUpdateListener(this));
        this.hideAnimator = ofFloat3;
        ofFloat3.addListener(new EndIconHideListener(this));
    }
}
