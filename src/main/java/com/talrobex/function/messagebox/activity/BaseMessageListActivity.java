/*
 * Shows the notifications held by MessageBoxManager as groups, each with its own list of child
 * notifications. The activity registers as a MessageListener and removes itself in onDestroy. Each
 * onNotificationsLoaded call is handled through MainThread2.post. When the message count is zero,
 * that handler prepares the clean result and its ad and calls updateCleanCount(0). Otherwise it
 * shows the list and hands the new groups and children to NotificationAdapter, which reads them as
 * parallel lists indexed by group position. Subclasses implement updateCleanCount, which also
 * receives the clean_msg_count extra from onNewIntent.
 */
package com.talrobex.function.messagebox.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.service.notification.StatusBarNotification;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.RequiresApi;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.talrobex.battery.business.clean.MessageBoxOpenActivity;
import com.talrobex.battery.business.clean.MessageListActivity;
import com.talrobex.battery.home.MainActivity;
import com.talrobex.framework.base.BaseFragmentActivity;
import com.talrobex.framework.view.CommonButton;
import com.talrobex.framework.view.NaviBar;
import com.talrobex.function.R;
import com.talrobex.function.messagebox.item.MessageChildItem;
import com.talrobex.function.messagebox.item.MessageGroupAppItem;

import java.util.ArrayList;
import java.util.List;

import unnamed.AdManager;
import unnamed.CleanResultDataSource;
import unnamed.ClearClickListener;
import unnamed.MainThread2;
import unnamed.MessageBoxManager;
import unnamed.MessageClickListener;
import unnamed.NaviBackListener2;
import unnamed.NotificationGroup;
import unnamed.StatisticsUploader;
import unnamed.StringUtils;

@RequiresApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public abstract class BaseMessageListActivity extends BaseFragmentActivity implements MessageBoxManager.MessageListener {
    public ExpandableListView listView;
    public NaviBar naviBar;
    public TextView countText;
    public TextView descText;
    public LinearLayout listContainer;
    public FrameLayout fragmentContainer;
    public ViewGroup headerView;
    /**
     * Holds the groups and children last passed to onNotificationsLoaded; it starts with empty
     * lists.
     */
    public NotificationAdapter adapter;
    public MessageBoxManager msgManager; // 获取所有推送消息
    /**
     * Cleared by showListView; nothing here sets it to true.
     */
    public boolean fragmentShown; // 是否显示清理结果fragment
    public boolean fromBox = false;

    @Override
    public void onSafeCreate(Bundle savedInstanceState) {
        // Gives the base class the id of the result container before the layout is set.
        initPlaceHolderId(R.id.result_fragment_container);
        setContentView(R.layout.activity_message_list);
        listView = (ExpandableListView) findViewById(R.id.expand_msg_list);
        naviBar = (NaviBar) findViewById(R.id.naviBar);
        countText = (TextView) findViewById(R.id.tv_msg_count);
        descText = (TextView) findViewById(R.id.tv_msg_desc);
        listContainer = (LinearLayout) findViewById(R.id.ll_msg_container);
        fragmentContainer = findViewById(R.id.result_fragment_container);
        ((CommonButton) findViewById(R.id.btn_clear)).setOnClickListener(new ClearClickListener(this));
        naviBar.setListener(new NaviBackListener2(this));

        // Inflated with listView as the parent only for layout params, with attachToRoot false;
        // addHeaderView below attaches it.
        headerView = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.ad_clean_native_wrapper, listView, false);
        listView.addHeaderView(headerView);
        // 不显示系统指示器
        listView.setGroupIndicator(null);
        adapter = new NotificationAdapter();
        listView.setAdapter(adapter);
        listView.setOnChildClickListener(new MessageClickListener(this));

        msgManager = MessageBoxManager.getInstance();
        // The listener list is created here if the manager does not yet have one.
        if (msgManager.listeners == null) {
            msgManager.listeners = new ArrayList<>();
        }
        // Fills the page from the data the manager already holds before registering for later
        // updates. With no messages, this first call already takes the zero-count branch.
        onNotificationsLoaded(msgManager.groups, msgManager.childNotifications);
        msgManager.listeners.add(this);
        fromBox = getIntent().getBooleanExtra("from_box", false);
        if (fromBox) {
            StatisticsUploader.getInstance().recordEvent("push clean", "box_click");
        }

        // When asked, sends a local broadcast with the msg_get_all_action action, and new data is
        // expected to arrive through onNotificationsLoaded.
        if (getIntent().getBooleanExtra("need_refresh", false)) {
            Intent intent = StringUtils.newIntent("msg_get_all_action");
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        }
    }

    /**
     * Switches from the result fragment back to the list: it hides the fragment container, removes
     * any current fragment, leaves full screen and shows the navigation bar. Overrides must call
     * through.
     */
    @CallSuper
    public void showListView() {
        fragmentShown = false;
        fragmentContainer.setVisibility(View.GONE);
        listContainer.setVisibility(View.VISIBLE);
        if (mCurrentFragment != null) {
            remove(mCurrentFragment);
        }
        exitFullScreen();
        naviBar.setVisibility(View.VISIBLE);
        naviBar.setNeedBtn(true, true);
    }

    @Override
    public void onNotificationsLoaded(final List<NotificationGroup> groups, final List<List<StatusBarNotification>> children) {
        // The posted task can run after onDestroy has already removed this listener, so it checks
        // isActivityDestroyed first.
        MainThread2.post(new Runnable() {
            @Override
            public void run() {
                if (isActivityDestroyed()) return;
                // The count shown is the manager's current message count, not the size of the
                // groups argument.
                countText.setText(StringUtils.newStringBuilder("").append(msgManager.getMessageCount()).toString());
                countText.setVisibility(View.VISIBLE);
                descText.setText(getString(R.string.msg_box_count_desc));
                if (msgManager.getMessageCount() == 0) {
                    // This cast requires the runtime class to be MessageListActivity.
                    MessageListActivity messageListActivity = (MessageListActivity) BaseMessageListActivity.this;
                    CleanResultDataSource.getInstance().load(4);
                    AdManager.Holder.INSTANCE.preloadAd(messageListActivity, "notification_clean_complete_front_ad");
                    updateCleanCount(0);
                } else {
                    showListView();
                    // The adapter keeps the same list objects that were passed in, so the groups
                    // and children lists must stay aligned by index.
                    adapter.groups = groups;
                    adapter.childMessages = children;
                    adapter.notifyDataSetChanged();
                    naviBar.setBackgroundResource(R.color.transparent);
                    if (mCurrentFragment != null) {
                        remove(mCurrentFragment);
                    }
                }
            }
        });
    }

    /**
     * 给清理界面更新清理消息数使用
     */
    public abstract void updateCleanCount(int count);

    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1001 is the result code that MessageSettingActivity returns when it is left with the
        // switch off; the open page is then shown instead.
        if (resultCode == 1001) {
            startActivity(MessageBoxOpenActivity.newIntent());
            finish();
        }
    }

    @Override public void onBackPressed() {
        // When opened from the message box, back goes to the main screen's first tab instead of
        // the previous activity.
        if (fromBox) {
            startActivity(MainActivity.createTabIntent(0));
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both checks allow for onDestroy running before the manager or its listener list was set
        // up.
        if (msgManager != null) {
            List<MessageBoxManager.MessageListener> listeners = msgManager.listeners;
            if (listeners != null) {
                listeners.remove(this);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (fragmentShown) {
        }
    }

    @Override public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A missing extra reads as 0, and only a positive count is forwarded.
        int count = intent.getIntExtra("clean_msg_count", 0);
        if (count > 0) updateCleanCount(count);
    }

    /**
     * Groups and childMessages are parallel lists: the children of groups.get(i) are
     * childMessages.get(i), and that entry may be null.
     */
    public class NotificationAdapter extends BaseExpandableListAdapter {
        public List<NotificationGroup> groups = new ArrayList<>();
        public List<List<StatusBarNotification>> childMessages = new ArrayList<>();

        @Override
        public int getGroupCount() {
            return groups.size();
        }

        @Override
        public int getChildrenCount(int groupPos) {
            // A null child list counts as zero children; a child list shorter than groups makes
            // get throw.
            List<StatusBarNotification> sbn = childMessages.get(groupPos);
            if (sbn == null) {
                return 0;
            }
            return sbn.size();
        }

        @Override
        public Object getGroup(int groupPos) {
            return groups.get(groupPos);
        }

        @Override
        public Object getChild(int groupPos, int childPos) {
            return childMessages.get(groupPos).get(childPos);
        }

        @Override
        public long getGroupId(int groupPos) {
            // Ids are positions: groups use their index, and children combine the group and child
            // indexes through getCombinedChildId.
            return groupPos;
        }

        @Override
        public long getChildId(int groupPos, int childPos) {
            return getCombinedChildId(groupPos, childPos);
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public View getGroupView(int groupPos, boolean expanded, View convertView, ViewGroup parent) {
            MessageGroupAppItem item;
            if (convertView == null) {
                item = new MessageGroupAppItem(BaseMessageListActivity.this);
                convertView = item;
            } else {
                item = (MessageGroupAppItem) convertView;
            }
            // Skips binding data when the position is past the end of groups, and returns the
            // recycled row unchanged.
            if (groups.size() > groupPos) {
                item.setData(groups.get(groupPos), expanded);
            }
            return convertView;
        }

        @Override
        public View getChildView(int groupPos, int childPos, boolean isLastChild, View convertView, ViewGroup parent) {
            MessageChildItem item;
            if (convertView == null) {
                item = new MessageChildItem(BaseMessageListActivity.this);
                convertView = item;
            } else {
                item = (MessageChildItem) convertView;
            }
            List<StatusBarNotification> sbn = childMessages.get(groupPos);
            if (sbn != null) {
                // Binds only when childPos is inside the list; otherwise the recycled row keeps
                // its old data.
                if (sbn.size() > childPos) {
                    item.setData(sbn.get(childPos));
                }
            }

            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPos, int childPos) {
            return true;
        }
    }
}
