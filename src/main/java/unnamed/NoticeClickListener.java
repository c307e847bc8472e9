/*
 * Serves as both the icon-load callback and the icon's click listener. After a load succeeds, it
 * shows the main activity's adIconView and registers itself as the view's click handler; after a
 * failure, it hides the view. A click builds an intent from the notice's type and target.
 */
package unnamed;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;

import com.talrobex.battery.business.ui.TalrobexBrowserActivity;

/**
 * Result of loading a notice icon on the main screen: a loaded icon is shown and opens the
 * notice's target when tapped; a failed load hides it.
 */
public class NoticeClickListener implements DialogBuilder.Callback, View.OnClickListener {
    public final MainNoticeObserver owner;
    public final NoticeData notice;

    public NoticeClickListener(MainNoticeObserver owner, NoticeData notice) {
        this.owner = owner;
        this.notice = notice;
    }

    @Override
    public void onSuccess(Drawable drawable) {
        owner.activity.adIconView.setVisibility(View.VISIBLE);
        owner.activity.adIconView.setOnClickListener(this);
    }

    @Override
    public void onFailed() {
        owner.activity.adIconView.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        // Type 1 opens the target in the app's browser page; every other type becomes a system
        // view intent.
        if (notice.type == 1) {
            intent = TalrobexBrowserActivity.newIntent(notice.targetUrl);
        } else {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(notice.targetUrl));
            // With no activity able to handle the address, the click does nothing, which avoids
            // ActivityNotFoundException.
            if (intent.resolveActivity(owner.activity.getPackageManager()) == null) {
                return;
            }
        }
        owner.activity.startActivity(intent);
    }
}
