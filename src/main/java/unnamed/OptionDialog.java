/*
 * Builds a full-width bottom pop-up in code: one 48 dp button per option and a cancel button,
 * stacked in a white vertical layout. The caller dims the window through setBackgroundAlpha. Every
 * dismissal runs onDismiss, which puts back the remembered alpha and then calls dismissCallback.
 * Picking an option dismisses first, so dismissCallback runs before optionListener hears the
 * index.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

/**
 * Bottom pop-up with one button per option and a cancel button. While it is open the activity
 * window is dimmed; picking an option tells optionListener, and closing it restores the window
 * and tells dismissCallback.
 */
public class OptionDialog extends PopupWindow implements PopupWindow.OnDismissListener {

    /** Told which option (its index) was picked. */
    public interface OptionListener {
        void onOptionSelected(OptionDialog dialog, int which);
    }

    public final Activity activity;
    public final LinearLayout content;
    public final Button cancelButton;
    public OptionListener optionListener;
    public PopupWindow.OnDismissListener dismissCallback;
    /**
     * Alpha put back on dismiss. It stays 1 unless setBackgroundAlpha stored another value, so a
     * window that was never dimmed is reset to fully opaque.
     */
    public float originalAlpha = 1f;

    public OptionDialog(Activity activity, String[] items) {
        super(activity);
        this.activity = activity;
        content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        // 48 dp converted to pixels for the current density, e.g. 96 px at density 2.0.
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48,
                activity.getResources().getDisplayMetrics());
        for (int i = 0; i < items.length; i++) {
            // Copied into a final local so each click handler keeps its own index; items {"A","B"}
            // give handlers that report 0 and 1.
            final int which = i;
            Button option = new Button(activity);
            option.setText(items[i]);
            option.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismissed before the listener runs, so the window alpha is already restored
                    // when the option is handled.
                    dismiss();
                    if (optionListener != null) {
                        optionListener.onOptionSelected(OptionDialog.this, which);
                    }
                }
            });
            content.addView(option, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        }
        // Added last, below all options; it has no text until setCancelButton is called.
        cancelButton = new Button(activity);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        content.addView(cancelButton, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        setContentView(content);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable plus outside-touchable lets the back key and taps outside close the pop-up.
        // The transparent background keeps that working on older platform versions, which need a
        // background for it.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOnDismissListener(this);
    }

    public void setCancelButton(int textRes) {
        cancelButton.setText(textRes);
    }

    /** Remembers the window's alpha and dims the window to alpha. */
    public void setBackgroundAlpha(float original, float alpha) {
        originalAlpha = original;
        applyAlpha(alpha);
    }

    public void applyAlpha(float alpha) {
        // Changes the window's layout attributes; setAttributes is what makes the change take
        // effect.
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = alpha;
        activity.getWindow().setAttributes(params);
    }

    @Override
    public void onDismiss() {
        applyAlpha(originalAlpha);
        if (dismissCallback != null) {
            dismissCallback.onDismiss();
        }
    }
}
