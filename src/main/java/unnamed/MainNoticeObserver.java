/*
 * Shows or hides MainActivity's ad icon when the observed notice data changes. Valid data loads
 * its icon into the view with a click listener bound to that notice, and anything else hides the
 * icon.
 */
package unnamed;

import android.text.TextUtils;

import androidx.lifecycle.Observer;

import com.talrobex.battery.home.MainActivity;

public class MainNoticeObserver implements Observer<NoticeData> {
    public final MainActivity activity;

    public MainNoticeObserver(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override // androidx.lifecycle.Observer
    public void onChanged(NoticeData noticeData) {
        boolean valid = false;
        if (noticeData == null) {
            // 8 is View.GONE, so the icon also stops taking up layout space.
            this.activity.adIconView.setVisibility(8);
            return;
        }
        // Data is valid only for type 1 to 3 with both URLs non-empty. For example, type 4, or
        // type 2 with an empty targetUrl, hides the icon.
        if (noticeData.type >= 1 && noticeData.type <= 3 && !TextUtils.isEmpty(noticeData.iconUrl) && !TextUtils.isEmpty(noticeData.targetUrl)) {
            valid = true;
        }
        if (valid) {
            DialogBuilder.Builder builder = new DialogBuilder.Builder(this.activity);
            builder.url = noticeData.iconUrl;
            // This does not set the icon visible, and it passes the view to the builder's load
            // call together with a listener that holds the notice.
            builder.load(new NoticeClickListener(this, noticeData), this.activity.adIconView);
        } else {
            this.activity.adIconView.setVisibility(8);
        }
    }
}
