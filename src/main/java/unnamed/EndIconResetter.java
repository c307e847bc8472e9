/*
 * Resets the end icon of the TextInputLayout held by the delegate base by clearing its click
 * listener, drawable and content description.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.google.android.material.textfield.TextInputLayout;

public class EndIconResetter extends EndIconDelegate {

  public EndIconResetter(@NonNull TextInputLayout textInputLayout) {
    super(textInputLayout);
  }

  @Override
  public void reset() {
    textInputLayout.setEndIconOnClickListener(null);
    textInputLayout.setEndIconDrawable(null);
    textInputLayout.setEndIconContentDescription(null);
  }
}
