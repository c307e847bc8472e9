/*
 * Runs the content intent of a notification tapped in the message box list. The tapped row is
 * fetched from the activity's adapter by group and child position, so that adapter must hold
 * StatusBarNotification children.
 */
package unnamed;

import android.app.PendingIntent;
import android.service.notification.StatusBarNotification;
import android.view.View;
import android.widget.ExpandableListView;

import com.talrobex.function.messagebox.activity.BaseMessageListActivity;

/**
 * Tap on a notification in the message box: runs the notification's own content intent.
 */
public class MessageClickListener implements ExpandableListView.OnChildClickListener {
    public final BaseMessageListActivity activity;

    public MessageClickListener(BaseMessageListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // The cast assumes every child of the adapter is a StatusBarNotification; any other type
        // throws ClassCastException.
        StatusBarNotification sbn = (StatusBarNotification) activity.adapter.getChild(groupPosition, childPosition);
        // A missing Notification or a missing content intent both give null, and the tap then does
        // nothing.
        PendingIntent intent = sbn.getNotification() == null ? null : sbn.getNotification().contentIntent;
        if (intent != null) {
            try {
                intent.send();
            } catch (PendingIntent.CanceledException e) {
                // A cancelled intent is logged and not rethrown, so a stale entry cannot crash the
                // list.
                Logger.log("message_box", "content intent canceled", e);
            }
        }
        // The click counts as handled in every case, including when nothing was sent.
        return true;
    }
}
