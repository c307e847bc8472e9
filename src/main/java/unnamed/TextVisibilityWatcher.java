/*
 * Keeps a view shown while an edited text is non-empty and removes it from layout (GONE) once the
 * text is empty, checked on every change.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

public class TextVisibilityWatcher implements TextWatcher {
    public View v;

    public TextVisibilityWatcher(View v) {
        this.v = v;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int aft) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s.length() > 0) {
            this.v.setVisibility(View.VISIBLE);
        } else {
            this.v.setVisibility(View.GONE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
