/*
 * A TaskDialog with two buttons, continue added before give up. No button text is set here, so the
 * labels must come through the public fields.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.Button;

/**
 * Asks whether to give up a red-envelope task; the answer goes to listener.
 */
public class GiveUpDialog extends TaskDialog {
    public final Button continueButton;
    public final Button giveUpButton;
    public DialogButtonListener listener;

    public GiveUpDialog(Context context) {
        super(context);
        continueButton = addButton();
        giveUpButton = addButton();
        // The listener is looked up on each click. Until it is set, both buttons do nothing here.
        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onContinue();
                }
            }
        });
        giveUpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onGiveUp();
                }
            }
        });
    }
}
