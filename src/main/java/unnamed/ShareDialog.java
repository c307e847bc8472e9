/*
 * A CardDialog built in code: a title, a message and a button row are added to root, which then
 * becomes the content view. onClick dismisses first and tells the two buttons apart by reference.
 * Ignore stores request.code under share_igorn_code; share sends the title, text and link to a
 * chooser.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.power.sjsdzj1sdlja.R;

/**
 * Invites the user to share the app. "Share" opens the system share sheet with the configured
 * text and link; "don't remind me" stores the share's code so it is not offered again.
 */
public class ShareDialog extends CardDialog {

    /**
     * The one dialog the main screen reuses; cleared when the app exits.
     */
    public static ShareDialog instance;

    /**
     * Told about the share's loading.
     */
    public interface LoadCallback {
    }

    public final Activity activity;
    public final LoadRequest request;
    public final TextView shareButton;
    public final TextView ignoreButton;

    public ShareDialog(Activity activity, LoadRequest request) {
        super(activity);
        this.activity = activity;
        this.request = request;
        TextView title = new TextView(activity);
        title.setText(request.title);
        title.setTextColor(0xFF222222);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        root.addView(title);
        TextView message = new TextView(activity);
        message.setText(request.text);
        message.setTextColor(0xFF333333);
        message.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        message.setPadding(0, dp(10), 0, 0);
        root.addView(message);
        // Ignore is added before share, so it sits first in the row.
        ignoreButton = button(activity, R.string.share_dialog_ignore, 0xFF666666);
        shareButton = button(activity, R.string.share_dialog_share, 0xFF1A73E8);
        addButtonRow(activity, ignoreButton, shareButton);
        setContentView(root);
    }

    @Override
    public void onClick(View view) {
        // Dismissing first means the dialog closes even when starting the chooser fails.
        dismiss();
        if (view == ignoreButton) {
            SpHelper.putString("share_igorn_code", request.code);
        } else if (view == shareButton) {
            Intent send = new Intent(Intent.ACTION_SEND);
            send.setType("text/plain");
            send.putExtra(Intent.EXTRA_SUBJECT, request.title);
            // Text and link are joined with one space; for example, text "Try it" and url u give
            // "Try it u".
            send.putExtra(Intent.EXTRA_TEXT, request.text + " " + request.url);
            try {
                // createChooser always shows the picker. The catch keeps a start failure from
                // crashing the app; the dialog is already gone.
                activity.startActivity(Intent.createChooser(send, request.title));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
