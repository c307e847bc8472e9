/*
 * Centred, clickable text view that is its own click listener. setGroup stores a tag and a
 * TabGroupManager and registers the view with that group, and a click asks the group to select the
 * tag.
 */
package com.talrobex.battery.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import unnamed.TabGroupManager;

/**
 * One tab button of the main screen's bottom bar. A click selects its tab in its group.
 */
public class MainTabSelector extends AppCompatTextView implements View.OnClickListener {

    public String tag;
    public TabGroupManager group;

    public MainTabSelector(Context context) {
        this(context, null);
    }

    public MainTabSelector(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setClickable(true);
        setOnClickListener(this);
    }

    /**
     * Puts this selector into the group under the tag.
     */
    public void setGroup(String tag, TabGroupManager group) {
        this.tag = tag;
        this.group = group;
        group.addTab(tag, this);
    }

    @Override
    public void onClick(View view) {
        // Clicks before setGroup do nothing; setGroup must be called before the tab responds.
        if (group != null) {
            group.select(tag);
        }
    }
}
