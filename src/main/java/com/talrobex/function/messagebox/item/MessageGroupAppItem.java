/*
 * Row view built in code for one app's group of notifications in the message box. setData shows
 * the app's installed icon and name with the group's count and marks the row activated when the
 * group is expanded.
 */
package com.talrobex.function.messagebox.item;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.AppContext2;
import unnamed.NotificationGroup;

/**
 * Group row of the message box: app icon, app name and the number of its notifications.
 */
public class MessageGroupAppItem extends LinearLayout {
    public ImageView iconView;
    public TextView nameView;
    public TextView countView;

    public MessageGroupAppItem(Context context) {
        super(context);
        int pad = AppContext2.dpToPxWithContext(context, 12);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setPadding(pad, pad, pad, pad);
        setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // The icon is a fixed 36dp square. The name gets width 0 with weight 1, so it takes all
        // the leftover width and pushes the count to the right edge.
        int size = AppContext2.dpToPxWithContext(context, 36);
        iconView = new ImageView(context);
        addView(iconView, new LayoutParams(size, size));
        nameView = new TextView(context);
        nameView.setTextColor(0xFF212121);
        nameView.setTextSize(15);
        nameView.setPadding(pad, 0, pad, 0);
        addView(nameView, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        countView = new TextView(context);
        countView.setTextColor(0xFF757575);
        addView(countView);
    }

    public void setData(NotificationGroup group, boolean expanded) {
        Drawable icon;
        // getApplicationIcon throws when the package is no longer installed, for example when the
        // app was removed after its notifications were kept. Any failure falls back to the
        // system's default activity icon.
        try {
            icon = getContext().getPackageManager().getApplicationIcon(group.packageName);
        } catch (Throwable e) {
            icon = getContext().getPackageManager().getDefaultActivityIcon();
        }
        iconView.setImageDrawable(icon);
        nameView.setText(group.appName);
        countView.setText(String.valueOf(group.count));
        // Activated state lets a state-list background or drawable show the expanded look; this
        // class itself sets none.
        setActivated(expanded);
    }
}
