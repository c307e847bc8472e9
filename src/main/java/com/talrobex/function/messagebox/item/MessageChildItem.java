/*
 * Row view built entirely in code for one notification in the message box. setData fills the three
 * lines from a StatusBarNotification, taking title and text through MessageBoxManager and
 * formatting the post time locally.
 */
package com.talrobex.function.messagebox.item;

import android.content.Context;
import android.service.notification.StatusBarNotification;
import android.text.format.DateFormat;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.AppContext2;
import unnamed.MessageBoxManager;

/**
 * Child row of the message box: a notification's title, text and post time.
 */
public class MessageChildItem extends LinearLayout {
    public TextView titleView;
    public TextView textView;
    public TextView timeView;

    public MessageChildItem(Context context) {
        super(context);
        // pad is 10dp in pixels; the left padding is six times that (60dp), which indents child
        // rows well past the 12dp padding of the group rows.
        int pad = AppContext2.dpToPxWithContext(context, 10);
        setOrientation(VERTICAL);
        setPadding(pad * 6, pad, pad, pad);
        // AbsListView.LayoutParams match the list-type parent this row is made for.
        setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        titleView = new TextView(context);
        titleView.setTextColor(0xFF212121);
        titleView.setSingleLine(true);
        addView(titleView);
        textView = new TextView(context);
        textView.setTextColor(0xFF616161);
        textView.setMaxLines(2);
        addView(textView);
        timeView = new TextView(context);
        timeView.setTextColor(0xFF9E9E9E);
        timeView.setTextSize(11);
        addView(timeView);
    }

    public void setData(StatusBarNotification sbn) {
        titleView.setText(MessageBoxManager.getTitle(sbn));
        textView.setText(MessageBoxManager.getText(sbn));
        // Month-day and 24-hour time only; the year is left out.
        timeView.setText(DateFormat.format("MM-dd HH:mm", sbn.getPostTime()));
    }
}
