/*
 * Turns a TextInputLayout's end icon into a show/hide toggle for the password in its EditText.
 * initialize sets the eye drawable, content description and click handler, then hands the attach
 * listener and the end-icon-change listener to the layout. The click handler switches between
 * PasswordTransformationMethod and no transformation. The icon's checked state follows
 * isPasswordTransformed and is refreshed on attach and before each text change. When the end icon
 * mode switches to the password toggle, the text is masked again.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;

import com.google.android.material.R$drawable;
import com.google.android.material.R$string;
import com.google.android.material.textfield.TextInputLayout;

public class PasswordToggleDelegate extends EndIconDelegate {

    /**
     * Keeps the end icon's checked state in sync with the password transformation.
     */
    public final TextWatcher textWatcher =
            new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    // Checked means the text is currently shown in plain form; syncing again
                    // before every edit keeps the icon right if something else changed the
                    // transformation.
                    endIconView.setChecked(!isPasswordTransformed(PasswordToggleDelegate.this));
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {}

                @Override
                public void afterTextChanged(Editable s) {}
            };

    /**
     * Creates the delegate for the given layout.
     *
     * @param endIconContainer the container of end icon
     */
    public PasswordToggleDelegate(@NonNull TextInputLayout endIconContainer) {
        super(endIconContainer);
    }

    @Override
    public void initialize() {
        textInputLayout.setEndIconDrawable(AppCompatResources.getDrawable(context, R$drawable.design_password_eye));
        textInputLayout.setEndIconContentDescription(textInputLayout.getResources().getText(R$string.password_toggle_content_description));
        textInputLayout.setEndIconOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EditText editText = textInputLayout.getEditText();
                        if (editText == null) {
                            return;
                        }
                        // Keep the cursor where it was while the transformation changes
                        int cursor = editText.getSelectionEnd();
                        // Masked text is revealed by removing the transformation; plain text is
                        // masked with the shared PasswordTransformationMethod instance.
                        if (isPasswordTransformed(PasswordToggleDelegate.this)) {
                            editText.setTransformationMethod(null);
                        } else {
                            editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                        }
                        // getSelectionEnd returns -1 when there is no selection, and then the
                        // cursor is left wherever the transformation change put it.
                        if (cursor >= 0) {
                            editText.setSelection(cursor);
                        }
                    }
                });
        // Both listener fields are set at construction, so they are non-null when initialize runs,
        // even though they are declared further down.
        textInputLayout.a(onEditTextAttachedListener);
        textInputLayout.Q.add(onEndIconChangedListener);
    }

    /**
     * Returns false when the layout has no EditText, so the icon is then shown checked.
     */
    public static boolean isPasswordTransformed(PasswordToggleDelegate delegate) {
        EditText editText = delegate.textInputLayout.getEditText();
        return editText != null
                && (editText.getTransformationMethod() instanceof PasswordTransformationMethod);
    }

    /** Shows the end icon and watches the text of a newly attached EditText. */
    public final TextInputLayout.e onEditTextAttachedListener =
            new TextInputLayout.e() {
                @Override
                public void a(@NonNull TextInputLayout textInputLayout) {
                    final EditText editText = textInputLayout.getEditText();
                    textInputLayout.setEndIconVisible(true);
                    endIconView.setChecked(!isPasswordTransformed(PasswordToggleDelegate.this));
                    // Removing before adding keeps a single watcher registration when the same
                    // EditText is attached more than once.
                    editText.removeTextChangedListener(textWatcher);
                    editText.addTextChangedListener(textWatcher);
                }
            };

    /** Hides the password again when the end icon mode is the password toggle. */
    public final TextInputLayout.f onEndIconChangedListener =
            new TextInputLayout.f() {
                @Override
                public void a(@NonNull TextInputLayout textInputLayout, int endIconMode) {
                    EditText editText = textInputLayout.getEditText();
                    // Other modes leave the transformation untouched; entering this mode starts
                    // with the password masked.
                    if (editText != null && endIconMode == TextInputLayout.END_ICON_PASSWORD_TOGGLE) {
                        editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    }
                }
            };
}
