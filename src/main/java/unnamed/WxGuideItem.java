/*
 * Holds the WeChat guide's parsed config and limits, and supplies the dialog the guide shows. The
 * limit fields stay at -1 until something fills them from the config. The dialog is a message
 * above a full-width button. A tap starts the WeChat clean page through its guided-permission
 * intent and then closes the dialog.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrobex.battery.business.clean.WxCleanActivity;
import com.power.sjsdzj1sdlja.R;

import org.json.JSONObject;

/**
 * The WeChat clean guide. Its limits come from the "guide_wx" config: times per day, minutes
 * between pops and minutes after a finished clean; -1 means not configured.
 */
public class WxGuideItem extends GuideItem {
    public JSONObject config;
    public int maxTimes = -1;
    public int popIntervalMinutes = -1;
    public int finishIntervalMinutes = -1;

    /**
     * Asks the user to clean WeChat files; the button opens the WeChat clean page in guide mode.
     */
    public static class GuideDialog extends CardDialog {
        public final Activity activity;

        public GuideDialog(Activity activity) {
            super(activity);
            this.activity = activity;
            // The 20dp value is both the button's side padding and the gap above it, so the button
            // lines up with the message.
            int padding = dp(20);
            TextView message = new TextView(activity);
            message.setText(R.string.home_guide_wx_message);
            message.setTextColor(0xFF333333);
            message.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            root.addView(message);
            TextView button = new TextView(activity);
            button.setText(R.string.home_guide_wx_button);
            button.setTextColor(Color.WHITE);
            button.setGravity(Gravity.CENTER);
            button.setPadding(padding, dp(10), padding, dp(10));
            button.setBackgroundResource(R.drawable.shape_color_primary_big_radius);
            // MATCH_PARENT width stretches the button across the card; the top margin set next
            // keeps it clear of the message.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.topMargin = padding;
            root.addView(button, params);
            // The dialog itself is the listener, so taps arrive in onClick below.
            button.setOnClickListener(this);
            // root holds both the message and the button, so the content is set only after both
            // are added.
            setContentView(root);
        }

        @Override
        public void onClick(View view) {
            // The page is started from the activity passed in at construction, and the dialog is
            // then dismissed, so the guide goes away once the user follows it.
            activity.startActivity(WxCleanActivity.newGuidedPermissionIntent());
            dismiss();
        }
    }
}
