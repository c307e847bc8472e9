/*
 * Builds the header of the result list once, in the constructor. It inflates the layout against
 * the RecyclerView without attaching it and finds the value and description views. bind then fills
 * them from pageType and the extras: each page type picks a description and may set value, and
 * showValue runs only when a value was set.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.power.sjsdzj1sdlja.R;

/**
 * Header of the clean result list: what the finished run did, read from the page type and the
 * extras the clean page passed on.
 */
public class ResultController {
    public final Activity activity;
    public final int pageType;
    public final Bundle extras;
    public final View headerView;
    public final TextView valueView;
    public final TextView descView;
    /** Number shown in the header (bytes for sizes, a count otherwise); -1 when there is none. */
    public long value = -1;
    /** True when value is a size in bytes. */
    public boolean valueIsSize;

    public ResultController(Activity activity, RecyclerView recyclerView, int pageType, Bundle extras) {
        this.activity = activity;
        this.pageType = pageType;
        // A null extras becomes an empty Bundle, so every lookup below falls back to its default
        // of 0.
        this.extras = extras == null ? new Bundle() : extras;
        // With attachToRoot false, the RecyclerView supplies layout params but the header is not
        // added to it here.
        headerView = LayoutInflater.from(activity).inflate(R.layout.layout_clean_result_header, recyclerView, false);
        valueView = headerView.findViewById(R.id.tv_result_header_value);
        descView = headerView.findViewById(R.id.tv_result_header_desc);
        // bind runs last, after the three views exist, while value is still -1 and valueIsSize is
        // still false.
        bind((ImageView) headerView.findViewById(R.id.iv_result_header_icon));
    }

    public final void bind(ImageView icon) {
        switch (pageType) {
            // Page types 1 and 3 share one branch: a positive trash size becomes the shown value,
            // in bytes.
            case 1:
            case 3:
                long trashSize = extras.getLong("extra_trash_size", 0L);
                if (trashSize > 0) {
                    value = trashSize;
                    valueIsSize = true;
                    descView.setText(R.string.common_result_trash_cleaned);
                } else {
                    descView.setText(R.string.common_result_cleaned);
                }
                break;
            case 4:
                int messages = extras.getInt("extra_notification_count", 0);
                // The count becomes the string's format argument. Zero or a missing extra gives
                // the no-messages text and no value.
                if (messages > 0) {
                    descView.setText(activity.getString(R.string.common_result_msg_cleaned, messages));
                } else {
                    descView.setText(R.string.common_result_no_msg);
                }
                break;
            case 5:
                icon.setImageResource(R.drawable.result_phone_boost_icon);
                int killed = extras.getInt("extra_boost_total_release_count", 0);
                long freed = extras.getLong("extra_boost_released_freedsize", 0L);
                // Freed memory takes precedence over the killed-app count. Example: freed 0 and
                // killed 3 sets value 3 with valueIsSize false, so "3" is shown with the kill
                // text. Both 0 leaves value at -1.
                if (freed > 0) {
                    value = freed;
                    valueIsSize = true;
                    descView.setText(R.string.common_result_phone_boosted);
                } else if (killed > 0) {
                    value = killed;
                    descView.setText(R.string.common_result_kill_apps);
                } else {
                    descView.setText(R.string.common_result_phone_boosted_finish);
                }
                break;
            case 6:
                // Only whether the hot count is positive matters; the number itself is not shown.
                descView.setText(extras.getInt("extra_hot_count", 0) > 0
                        ? R.string.complete_cooling : R.string.common_result_just_cooling);
                break;
            case 7:
                descView.setText(R.string.disk_space_is_optimized);
                break;
            case 13:
                descView.setText(R.string.common_result_battery_optimized);
                break;
            case 14:
                int deleted = extras.getInt("extra_install_pkg_delete_count", 0);
                if (deleted > 0) {
                    descView.setText(activity.getString(R.string.successfully_deleted_x_installation_packages, deleted));
                } else {
                    descView.setText(R.string.no_installation_package_to_delete);
                }
                break;
            // Any other page type gets the generic cleaned text and no value.
            default:
                descView.setText(R.string.common_result_cleaned);
                break;
        }
        // -1 means no value, so the value view keeps its visibility from the layout. Every branch
        // sets value only when it is positive.
        if (value >= 0) {
            showValue(value);
        }
    }

    /** Shows n in the value view, as a size when value is a size. */
    public final void showValue(long n) {
        valueView.setVisibility(View.VISIBLE);
        // Sizes go through AppContext2.formatSize with true; counts are shown as plain digits.
        valueView.setText(valueIsSize ? AppContext2.formatSize(n, true) : String.valueOf(n));
    }
}
